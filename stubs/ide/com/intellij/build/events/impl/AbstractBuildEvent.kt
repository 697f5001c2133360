// Stand-in for the IDE platform's base build event.
package com.intellij.build.events.impl

import com.intellij.build.events.BuildEvent

abstract class AbstractBuildEvent(
  override val id: Any,
  override val parentId: Any?,
  override val eventTime: Long,
  override val message: String,
) : BuildEvent {
  override fun toString(): String = "${javaClass.simpleName}(id=$id, parentId=$parentId, message=$message)"
}
