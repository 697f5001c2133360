// Stand-in for the IDE platform's ProjectManagerListener
package com.intellij.openapi.project

import com.intellij.util.messages.Topic

interface ProjectManagerListener {
  fun projectOpened(project: Project) {}
  fun projectClosed(project: Project) {}

  companion object {
    @JvmField val TOPIC: Topic<ProjectManagerListener> = Topic(ProjectManagerListener::class.java)
  }
}
