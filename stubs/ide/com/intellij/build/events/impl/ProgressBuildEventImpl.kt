// Stand-in for the IDE platform's build progress event.
package com.intellij.build.events.impl

class ProgressBuildEventImpl(id: Any, parentId: Any?, eventTime: Long, message: String, val total: Long, val progress: Long, val unit: String) :
  AbstractBuildEvent(id, parentId, eventTime, message)
