// Stand-in for the IDE platform's CommonActionsManager (expand/collapse-all actions over a tree expander)
package com.intellij.ide

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import javax.swing.JComponent

open class CommonActionsManager {
  /**
   * component is ignored here, whereas the platform registers the action's shortcut on it.
   */
  fun createExpandAllAction(expander: TreeExpander, component: JComponent?): AnAction = object : AnAction("Expand All", null, AllIcons.Actions.Expandall) {
    override fun actionPerformed(e: AnActionEvent) = expander.expandAll()
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = expander.canExpand() }
  }

  fun createCollapseAllAction(expander: TreeExpander, component: JComponent?): AnAction = object : AnAction("Collapse All", null, AllIcons.Actions.Collapseall) {
    override fun actionPerformed(e: AnActionEvent) = expander.collapseAll()
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = expander.canCollapse() }
  }

  companion object {
    private val INSTANCE = CommonActionsManager()
    @JvmStatic fun getInstance(): CommonActionsManager = INSTANCE
  }
}
