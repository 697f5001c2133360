// Stand-in for the IDE platform's IdeFocusManager
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

open class IdeFocusManager {
  /**
   * Ignores forced and returns nothing; the platform's returns an ActionCallback.
   */
  fun requestFocus(c: Component, forced: Boolean) { c.requestFocusInWindow() }
  fun requestFocusInProject(c: Component, project: com.intellij.openapi.project.Project?) { c.requestFocusInWindow() }
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
  fun doWhenFocusSettlesDown(runnable: Runnable) = javax.swing.SwingUtilities.invokeLater(runnable)

  companion object {
    private val INSTANCE = IdeFocusManager()
    @JvmStatic fun getInstance(project: com.intellij.openapi.project.Project?): IdeFocusManager = INSTANCE
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = INSTANCE
    @JvmStatic fun findInstanceByComponent(c: Component): IdeFocusManager = INSTANCE
    @JvmStatic fun findInstance(): IdeFocusManager = INSTANCE
  }
}
