// Stand-in for the IDE platform's ProjectManager (the list of open projects)
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  private val projects = CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = projects.toTypedArray()

  fun openProject(project: Project) {
    projects.add(project)
    ApplicationManager.getApplication().messageBus.syncPublisher(ProjectManagerListener.TOPIC).projectOpened(project)
  }

  fun closeProject(project: Project) {
    if (project in projects) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ProjectCloseListener.TOPIC).projectClosing(project)
    }
    if (projects.remove(project)) {
      // Only ProjectManagerListener hears projectClosed here; the platform also sends it on
      // ProjectCloseListener.TOPIC.
      ApplicationManager.getApplication().messageBus.syncPublisher(ProjectManagerListener.TOPIC).projectClosed(project)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
