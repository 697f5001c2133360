/*
 * Extends the platform file message event with the two protocol objects that navigation needs.
 * navigate fires the build model's navigate signal with the stored position model.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.FilePosition
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.FileMessageEventImpl
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel

/**
 * A build message about a file place; the file lives on the backend, so navigating asks the backend to open it.
 */
internal class MessageEventWithPosition(
  private val buildModel: ThinClientBuildModel,
  private val positionModel: FilePositionModel,
  parentId: Any?,
  kind: MessageEvent.Kind,
  group: String,
  message: String,
  detailedMessage: String?,
  filePosition: FilePosition,
) : FileMessageEventImpl(parentId, kind, group, message, detailedMessage, filePosition) {
  /**
   * Nothing is opened locally; the client only sends the position, and the receiving side decides
   * what happens next.
   */
  fun navigate() = buildModel.navigate.fire(positionModel)
}
