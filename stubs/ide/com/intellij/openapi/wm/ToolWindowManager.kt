// Stand-in for the IDE platform's ToolWindowManager (the tool windows of a project)
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.openapi.wm.impl.ToolWindowImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * Registering uses only the task's id, anchor, stripe title and icon; the platform also applies
 * its component, availability and other settings.
 */
open class ToolWindowManager(private val project: Project) {
  private val windows = LinkedHashMap<String, ToolWindow>()

  fun getToolWindow(id: String?): ToolWindow? = synchronized(windows) { windows[id] }
  val toolWindowIds: Array<String> get() = synchronized(windows) { windows.keys.toTypedArray() }

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow {
    val window = ToolWindowImpl(task.id, task.anchor, task.stripeTitle?.get() ?: task.id)
    task.icon?.let { window.setIcon(it) }
    window.onShown = { project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(it) }
    synchronized(windows) { windows[task.id] = window }
    project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowsRegistered(listOf(task.id), this)
    return window
  }

  fun unregisterToolWindow(id: String) {
    synchronized(windows) { windows.remove(id) }?.dispose()
  }

  fun invokeLater(runnable: Runnable) = javax.swing.SwingUtilities.invokeLater(runnable)

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
