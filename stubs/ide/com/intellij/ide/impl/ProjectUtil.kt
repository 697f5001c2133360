// Stand-in for the IDE platform's ProjectUtil: brings a project's window to the front.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project
import java.awt.Window

object ProjectUtil {
  @JvmStatic fun focusProjectWindow(project: Project?, stealFocusIfAppInactive: Boolean) {
    Window.getWindows().firstOrNull { it.isShowing && it.name == project?.getName() }?.toFront()
  }
}
