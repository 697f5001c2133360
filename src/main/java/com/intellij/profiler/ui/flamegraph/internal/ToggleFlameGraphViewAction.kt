/*
 * A toggle action that flips the shared flame graph setting experimentalStyleForNewUi and then
 * repaints the flame graphs already on screen. isSelected reads the same stored flag, so the
 * toggle state always follows the setting. setSelected writes the new value first and then looks
 * through the profiler tool window tabs of every open project.
 */
package com.intellij.profiler.ui.flamegraph.internal

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.openapi.project.ProjectManager
import com.intellij.profiler.AbstractProfilerToolWindowPanel
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.util.ui.UIUtil
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class ToggleFlameGraphViewAction() :
  DumbAwareToggleAction(profilerMessage("ui.flamechart.actions.toggle.new.view")) {

  /**
   * BGT lets the toggle state be computed off the UI thread, which fits because isSelected only
   * reads a settings field.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun isSelected(e: AnActionEvent): Boolean =
    CommonProfilerUISettings.getInstance().state.flameGraphState.experimentalStyleForNewUi

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    with(CommonProfilerUISettings.getInstance().state.flameGraphState) {
      experimentalStyleForNewUi = state
    }

    // Only tabs whose component is an AbstractProfilerToolWindowPanel are searched, and every
    // FlameGraphComponent nested anywhere inside them is repainted.
    ProjectManager.getInstance().openProjects
      .flatMap { project ->
        ProfilerToolWindowManager.getInstance(project).getAllTabs()
          .map { it.component }.filterIsInstance<AbstractProfilerToolWindowPanel>()
      }
      .flatMap { UIUtil.findComponentsOfType(it, FlameGraphComponent::class.java) }
      .forEach { it.repaint() }
  }
}
