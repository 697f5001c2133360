/*
 * A toggle action that makes one differential flame graph type the manager's current choice and
 * redraws the graph panel with it. It reports itself as selected only when its type is the
 * manager's selected instance, compared by identity.
 */
package com.intellij.profiler.ui.diff

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import org.jetbrains.annotations.Nls

class DifferentialFlameGraphTypeToggleAction(
  private val type: DifferentialFlameGraphType,
  private val manager: DifferentialFlameGraphTypeManager,
  @Nls text: String
) : DumbAwareToggleAction(text) {
  override fun isSelected(e: AnActionEvent) = type === manager.selectedFlameGraphType

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // Clicking the type that is already selected does not unselect it, so the choice cannot be
    // cleared.
    if (!state && isSelected(e)) {
      return
    }
    ProfilerUsageTriggerCollector.logDiffFlameGraphTypeChanged(e.project, type)
    manager.selectedFlameGraphType = type
    manager.updateFlameGraphType(manager.flameGraphComponent.flameGraphPanel, type)
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
