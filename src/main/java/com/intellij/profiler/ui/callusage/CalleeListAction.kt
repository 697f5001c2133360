/*
 * Toolbar toggle whose checked state is the callee list's visibility on the call tree component;
 * switching it logs the interaction, then sets that visibility.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import javax.swing.Icon

/** Shows or hides the callee list under the call tree. */
internal class CalleeListAction(private val component: CallTreeComponent, text: String, description: String, icon: Icon) :
  DumbAwareToggleAction(text, description, icon) {
  override fun isSelected(e: AnActionEvent): Boolean = component.calleesListVisible

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // Logged with the new state before the list is shown or hidden.
    ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.CT_SHOW_CALLEE_LIST, e, state)
    component.calleesListVisible = state
  }

  /**
   * Updates run on the EDT because isSelected reads a property of the Swing component.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.EDT
}
