/*
 * A toggle action bound to the shared navigateWithSingleClick flag of the flame graph settings.
 * isSelected reports the stored value and setSelected overwrites it.
 */
package com.intellij.profiler.ui.flamegraph.internal

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.profilerMessage
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class ToggleNavigateSingleClickAction() :
  DumbAwareToggleAction(profilerMessage("ui.flamechart.actions.toggle.single.click")) {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun isSelected(e: AnActionEvent): Boolean =
    CommonProfilerUISettings.getInstance().state.flameGraphState.navigateWithSingleClick

  /**
   * Only the setting is written here. No open component is found, notified or repainted.
   */
  override fun setSelected(e: AnActionEvent, state: Boolean) {
    with(CommonProfilerUISettings.getInstance().state.flameGraphState) {
      navigateWithSingleClick = state
    }
  }
}
