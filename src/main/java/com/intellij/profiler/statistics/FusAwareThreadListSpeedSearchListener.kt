/*
 * A speed search listener for the thread list; the base listener does the logging, this subclass
 * only chooses the thread list event, so these searches are counted apart from the others.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.project.Project
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId

/** Logs speed searches as [SnapshotActionFusDescriptor.THREAD_LIST_SPEED_SEARCH]. */
class FusAwareThreadListSpeedSearchListener(project: Project, componentId: ProfilerTabComponentNameWithId) : FusAwareSpeedSearchListenerBase(project, componentId) {
  /**
   * Re-read on each access; the value never changes.
   */
  override val actionDescriptor: SnapshotActionFusDescriptor get() = SnapshotActionFusDescriptor.THREAD_LIST_SPEED_SEARCH
}
