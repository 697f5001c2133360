/*
 * Mirror of the percent-of-root toggle over the same showPercentsOfRoot flag with the value
 * inverted, so exactly one of the two appears checked.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor

/** Shows the call tree's percentages as shares of the parent call. */
internal class PercentsOfParentAction(private val component: CallTreeComponent, text: String) : DumbAwareToggleAction(text) {
  /**
   * Checked whenever shares of the root are off.
   */
  override fun isSelected(e: AnActionEvent): Boolean = !settings.state.callTreeState.showPercentsOfRoot

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.CT_SHOW_PERCENT_OF_PARENT, e, state)
    // Selecting this toggle stores false in the flag; the setting is written before the component
    // recomputes.
    settings.state.callTreeState.showPercentsOfRoot = !state
    component.settingsChanged()
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
