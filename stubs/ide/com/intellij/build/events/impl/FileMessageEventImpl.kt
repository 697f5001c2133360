// Stand-in for the IDE platform's build message event about a place in a file.
package com.intellij.build.events.impl

import com.intellij.build.FilePosition
import com.intellij.build.events.MessageEvent

open class FileMessageEventImpl(
  parentId: Any?,
  kind: MessageEvent.Kind,
  group: String,
  message: String,
  detailedMessage: String?,
  val filePosition: FilePosition,
) : MessageEventImpl(parentId, kind, group, message, detailedMessage)
