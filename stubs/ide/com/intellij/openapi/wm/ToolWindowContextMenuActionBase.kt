// Stand-in for the IDE platform's ToolWindowContextMenuActionBase
package com.intellij.openapi.wm

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.ui.content.Content

/**
 * Always passes the selected tab, whereas the platform first takes the tab whose label was
 * clicked.
 */
abstract class ToolWindowContextMenuActionBase : com.intellij.openapi.actionSystem.AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val toolWindow = e.getData(PlatformDataKeys.TOOL_WINDOW) ?: return
    actionPerformed(e, toolWindow, toolWindow.contentManager.selectedContent)
  }

  override fun update(e: AnActionEvent) {
    val toolWindow = e.getData(PlatformDataKeys.TOOL_WINDOW)
    if (toolWindow == null) {
      e.presentation.isEnabledAndVisible = false
      return
    }
    update(e, toolWindow, toolWindow.contentManager.selectedContent)
  }

  abstract fun actionPerformed(e: AnActionEvent, toolWindow: ToolWindow, content: Content?)
  abstract fun update(e: AnActionEvent, toolWindow: ToolWindow, content: Content?)
}
