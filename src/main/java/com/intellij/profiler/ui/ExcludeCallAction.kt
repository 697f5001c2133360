/*
 * Opens a new main sub-tree tab built from the call model with the selected call excluded. The
 * action is shown only when both a tabs manager and a selected call are in the data context.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT

class ExcludeCallAction : DumbAwareAction() {

  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    // Logging happens before the data checks, so the interaction is recorded even when the action
    // then returns early.
    ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.CT_EXCLUDE_CALL, e)
    val tabsManager = e.getData(ProfilerTabsManager.KEY) ?: return
    val call = e.getData(SELECTED_ELEMENT) ?: return
    tabsManager.addMainSubTreeTab { tabsManager.richCallModel.excludeCall(call) }
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.getData(ProfilerTabsManager.KEY) != null && e.getData(SELECTED_ELEMENT) != null
  }
}
