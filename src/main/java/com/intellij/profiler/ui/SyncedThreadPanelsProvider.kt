/*
 * Builds three thread lists that share a single ThreadListSynchronizer, made from the event's call
 * model and metric, which forwards a selected thread to the event state's onThreadSelected.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.ui.threadview.ThreadList
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer

private class SyncedThreadPanelsProvider(
  private val eventState: MainCallTreeDataComponent.EventState,
  private val owner: MainCallTreeDataComponent
) : () -> List<ThreadList> {
  override fun invoke(): List<ThreadList> {
    // thread list selection sync logic
    val synchronizer = ThreadListSynchronizer(
      eventState.richCallModel,
      eventState.metric,
      { eventState.onThreadSelected(it) }
    )
    return List(3) {
      ThreadList(synchronizer, owner.project, owner.currentTabInfo)
    }
  }
}
