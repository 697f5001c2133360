// Stand-in for the IDE platform's WelcomeFrame: the start window, shown by the host's hook when no project is open.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.project.ProjectManager

object WelcomeFrame {
  /** What the host shows as its start window. */
  @Volatile var show: () -> Unit = {}

  @JvmStatic fun showIfNoProjectOpened() {
    if (ProjectManager.getInstance().openProjects.isEmpty()) show()
  }
}
