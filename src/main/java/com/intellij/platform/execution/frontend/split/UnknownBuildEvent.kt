/*
 * Adapts a raw protocol model to the BuildEvent interface. Each property is a getter that reads
 * the model on every access, not a value copied when the event is constructed.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.events.BuildEvent
import com.jetbrains.rd.ide.model.BuildEventModel

/**
 * A build event of a kind this client does not know; it keeps the model's identity and text.
 */
internal class UnknownBuildEvent(val model: BuildEventModel) : BuildEvent {
  override val id: Any get() = model.id
  override val parentId: Any? get() = model.parentId
  override val eventTime: Long get() = model.eventTime
  override val message: String get() = model.message
}
