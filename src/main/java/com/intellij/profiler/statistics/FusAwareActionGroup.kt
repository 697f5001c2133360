/*
 * Action group that reports its own invocation, tagged with the descriptor given at construction,
 * each time the platform prepares to perform it.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup

open class FusAwareActionGroup(
  private val groupDescriptor: ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor,
  actions: List<AnAction> = emptyList()
) : DefaultActionGroup(actions) {
  override fun beforeActionPerformedUpdate(e: AnActionEvent) {
    // The interaction is reported before the default update of the group runs.
    ProfilerUsageTriggerCollector.logSnapshotInteraction(groupDescriptor, e)
    super.beforeActionPerformedUpdate(e)
  }
}
