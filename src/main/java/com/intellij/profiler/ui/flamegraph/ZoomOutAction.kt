/*
 * Toolbar action that zooms the flame graph panel out by dividing its zoom by 1.2 per click. It
 * stays disabled while the panel reports minimal zoom.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

open class ZoomOutAction<T : Any>(
  private val flameGraphPanel: FlameGraphPanel<T>
) : DumbAwareAction(
  commonProfilerMessage("ui.flamechart.actions.zoomOut"),
  commonProfilerMessage("ui.flamechart.actions.zoomOut"),
  AllIcons.Graph.ZoomOut
) {

  override fun update(e: AnActionEvent) {
    // The enabled state is evaluated on the EDT, as getActionUpdateThread requests.
    e.presentation.isEnabled = !flameGraphPanel.isMinimalZoom
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun actionPerformed(e: AnActionEvent) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(
      ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_ZOOM_OUT, e
    )
    // Dividing by 1.2 mirrors the zoom-in step, so 1.2 returns to 1.0 (up to floating-point
    // rounding).
    flameGraphPanel.changeZoom { currentZoom ->
      currentZoom / 1.2
    }
  }
}
