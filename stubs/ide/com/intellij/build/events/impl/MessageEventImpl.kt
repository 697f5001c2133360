// Stand-in for the IDE platform's build message event.
package com.intellij.build.events.impl

import com.intellij.build.events.MessageEvent

open class MessageEventImpl(
  parentId: Any?,
  override val kind: MessageEvent.Kind,
  override val group: String,
  message: String,
  override val detailedMessage: String?,
) : AbstractBuildEvent(Any(), parentId, System.currentTimeMillis(), message), MessageEvent
