/*
 * Toolbar action that resets a flame graph panel's zoom, logging a usage event before it applies
 * the change.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

open class ResetZoomAction<T>(private val flameGraphPanel: FlameGraphPanel<T>)
  : DumbAwareAction(commonProfilerMessage("ui.flamechart.actions.resetZoom"), commonProfilerMessage("ui.flamechart.actions.resetZoom"), AllIcons.Graph.ActualZoom) {
  override fun update(e: AnActionEvent) {
    // The action stays disabled while the panel reports minimal zoom.
    e.presentation.isEnabled = !flameGraphPanel.isMinimalZoom
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update reads panel state, so it runs on the event dispatch thread.
    return ActionUpdateThread.EDT
  }

  override fun actionPerformed(e: AnActionEvent) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_ZOOM_RESET, e)
    // The new zoom is computed from 1.0 inside changeZoom.
    flameGraphPanel.changeZoom { flameGraphPanel.computeZoom(1.0) }
  }
}
