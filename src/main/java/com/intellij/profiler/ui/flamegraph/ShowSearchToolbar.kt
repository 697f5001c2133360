/*
 * Toggle action bound to the flame graph panel's isSearchEnabled flag. Its selected state mirrors
 * the flag, and toggling it logs a usage event and then writes the new state back to the panel.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

open class ShowSearchToolbar<T>(private val flameGraphPanel: FlameGraphPanel<T>)
  : DumbAwareToggleAction(commonProfilerMessage("ui.flamechart.actions.searchToolbar"), commonProfilerMessage("ui.flamechart.actions.searchToolbar"),
                          AllIcons.Actions.Find) {
  override fun isSelected(e: AnActionEvent): Boolean {
    return flameGraphPanel.isSearchEnabled
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_SEARCH_TOOLBAR, e)
    flameGraphPanel.isSearchEnabled = state
  }

  /**
   * Both isSelected and setSelected touch the Swing panel, so updates run on the event dispatch
   * thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }
}
