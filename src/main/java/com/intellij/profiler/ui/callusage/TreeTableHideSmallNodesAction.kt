/*
 * Toggle action for the call tree's option to hide calls under one percent. Toggling logs a usage
 * event, writes the new state into the shared settings, then passes the tree table to
 * settingsChanged with a callback that fires its model-changed event.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.ui.components.JBTreeTable

internal class TreeTableHideSmallNodesAction(
  private val treeTable: JBTreeTable,
) : DumbAwareToggleAction(profilerMessage("settings.callTree.hideLessOnePercent")) {
  override fun isSelected(e: AnActionEvent) =
    settings.state.callTreeState.hideLessOnePercents

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(
      SnapshotActionFusDescriptor.CT_HIDE_CALLS_LESS_PERCENT, e, state)

    settings.state.callTreeState.hideLessOnePercents = state
    settingsChanged(treeTable) { it.fireModelChanged() }
  }

  /**
   * Update may run on a background thread, since isSelected only reads settings.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
