// Stand-in for the IDE platform's ProjectCloseListener: told (on the application's message bus) when a project closes.
package com.intellij.openapi.project

import com.intellij.util.messages.Topic

interface ProjectCloseListener {
  fun projectClosing(project: Project) {}

  fun projectClosed(project: Project) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ProjectCloseListener> = Topic("project close", ProjectCloseListener::class.java)
  }
}
