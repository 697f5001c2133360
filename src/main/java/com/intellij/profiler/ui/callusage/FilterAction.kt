/*
 * Toggles the shared filterCalls setting, which decides whether call trees fold grouped nodes, and
 * announces the change on the application message bus.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.api.CallTreeFilterListener
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor

/** Turns the call filtering of the call trees on or off; every open call tree hears of it. */
internal class FilterAction(private val component: CallTreeComponent, text: String) : DumbAwareToggleAction(text) {
  /**
   * Reads the shared setting, not the component.
   */
  override fun isSelected(e: AnActionEvent): Boolean = settings.state.callTreeState.filterCalls

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.CT_FILTER_CALLS, e, state)
    // The setting is written before publishing, so synchronous subscribers already read the new
    // value.
    settings.state.callTreeState.filterCalls = state
    ApplicationManager.getApplication().messageBus.syncPublisher(CallTreeFilterListener.TOPIC).settingsChanged()
  }

  /**
   * The background update thread suffices, since only the settings are read.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
