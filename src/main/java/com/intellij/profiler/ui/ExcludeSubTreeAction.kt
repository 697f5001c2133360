/*
 * Opens a new main sub-tree tab from the call model with the whole subtree of the selected
 * call-tree node excluded. The action is available when a tabs manager and a selected call usage
 * are present.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.callusage.SELECTED_CALL_USAGE

class ExcludeSubTreeAction : DumbAwareAction() {

  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.CT_EXCLUDE_SUBTREE, e)
    val tabsManager = e.getData(ProfilerTabsManager.KEY) ?: return
    @Suppress("UNCHECKED_CAST")
    val node = e.getData(SELECTED_CALL_USAGE) as? CallTreeNode<BaseCallStackElement> ?: return
    tabsManager.addMainSubTreeTab { tabsManager.richCallModel.excludeSubTree(node) }
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.getData(ProfilerTabsManager.KEY) != null && e.getData(SELECTED_CALL_USAGE) != null
  }
}
