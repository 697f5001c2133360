/*
 * Toolbar action that zooms the flame graph panel in by a factor of 1.2 per click. It stays
 * disabled while the panel reports maximum zoom.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

open class ZoomInAction<T : Any>(  private val flameGraphPanel: FlameGraphPanel<T>)
  : DumbAwareAction(
  commonProfilerMessage("ui.flamechart.actions.zoomIn"),
  commonProfilerMessage("ui.flamechart.actions.zoomIn"),
  AllIcons.Graph.ZoomIn
) {

  override fun update(e: AnActionEvent) {
    // The enabled state is evaluated on the EDT, as getActionUpdateThread requests.
    e.presentation.isEnabled = !flameGraphPanel.isMaximumZoom()
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun actionPerformed(e: AnActionEvent) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(
      ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_ZOOM_IN, e
    )
    // The usage statistic is logged before the zoom change, so a zoom of 1.0 becomes 1.2.
    flameGraphPanel.changeZoom { currentZoom ->
      currentZoom * 1.2
    }
  }
}
