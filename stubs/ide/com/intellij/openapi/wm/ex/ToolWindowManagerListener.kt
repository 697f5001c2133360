// Stand-in for the IDE platform's ToolWindowManagerListener
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowsRegistered(ids: List<String>, toolWindowManager: ToolWindowManager) {}
  fun stateChanged(toolWindowManager: ToolWindowManager) {}
  fun stateChanged(toolWindowManager: ToolWindowManager, changeType: ToolWindowManagerEventType) = stateChanged(toolWindowManager)
  fun toolWindowShown(toolWindow: ToolWindow) {}

  enum class ToolWindowManagerEventType { ActivateToolWindow, HideToolWindow, ShowToolWindow, RegisterToolWindow, UnregisterToolWindow }

  companion object {
    @JvmField val TOPIC: Topic<ToolWindowManagerListener> = Topic(ToolWindowManagerListener::class.java)
  }
}
