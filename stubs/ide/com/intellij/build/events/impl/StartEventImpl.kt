// Stand-in for the IDE platform's start event of a build step.
package com.intellij.build.events.impl

class StartEventImpl(id: Any, parentId: Any?, eventTime: Long, message: String) : AbstractBuildEvent(id, parentId, eventTime, message)
