// Stand-in for the IDE platform's build finish event.
package com.intellij.build.events.impl

import com.intellij.build.events.EventResult

class FinishBuildEventImpl(id: Any, parentId: Any?, eventTime: Long, message: String, val result: EventResult) :
  AbstractBuildEvent(id, parentId, eventTime, message)
