// Stand-in for the IDE platform's finish event of a build step.
package com.intellij.build.events.impl

import com.intellij.build.events.EventResult

class FinishEventImpl(id: Any, parentId: Any?, eventTime: Long, message: String, val result: EventResult) :
  AbstractBuildEvent(id, parentId, eventTime, message)
