// Stand-in for the IDE platform's AppUIUtil
package com.intellij.ui

import com.intellij.openapi.project.Project
import javax.swing.SwingUtilities

object AppUIUtil {
  @JvmStatic fun invokeLaterIfProjectAlive(project: Project, runnable: Runnable) {
    SwingUtilities.invokeLater { if (!project.isDisposed) runnable.run() }
  }
  @JvmStatic fun invokeOnEdt(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
