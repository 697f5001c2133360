/*
 * Builds the toggle actions that sort the thread list: one for each comparator of the
 * synchronizer's current selector, plus one that keeps similar threads close and starts from the
 * first comparator. Each action reads its checked state from the synchronizer. When toggled, it
 * logs the interaction and then passes the comparator and new state to updateModel.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator.KeepingSimilarThreadsClose

/**
 * Builds the sort actions for the comparators of the current selector
 */
internal class SortActionsProvider(private val synchronizer: ThreadListSynchronizer): () -> ThreadListSortActions {
  override fun invoke(): ThreadListSortActions {
    // Without a selector, no actions are built and no thread-order action is set.
    val comparators = synchronizer.selector?.allComparators ?: return ThreadListSortActions(emptyList())
    val sortActions = comparators.map { createSortAction(synchronizer, comparators, it) }
    val threadsOrderAction = createSortAction(
      synchronizer,
      comparators,
      ThreadListComparator.KeepingSimilarThreadsClose(synchronizer.uiThreads, comparators.first())
    )
    return ThreadListSortActions(sortActions, threadsOrderAction)
  }

  private fun createSortAction(
    synchronizer: ThreadListSynchronizer,
    allComparators: List<ThreadListComparator>,
    comparator: ThreadListComparator
  ): ToggleAction =
    object: DumbAwareToggleAction(comparator.name) {
      override fun isSelected(e: AnActionEvent) = synchronizer.isCurrentComparator(comparator)

      override fun setSelected(e: AnActionEvent, state: Boolean) {
        // Usage is logged before the model changes.
        recordSort(e, state)
        synchronizer.updateModel(comparator, state)
      }

      // The update method runs on a background thread.
      override fun getActionUpdateThread() = ActionUpdateThread.BGT

      override fun update(e: AnActionEvent) {
        super.update(e)
        if (comparator is KeepingSimilarThreadsClose) {
          // The keep-close action is enabled only while one of the selector's comparators reports
          // itself selected. This relies on the selector being non-null when updating.
          e.presentation.isEnabled = synchronizer.selector!!.run { allComparators.any { isSelected(it) } }
        }
      }

      private fun recordSort(e: AnActionEvent, state: Boolean) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(comparator.actionDescriptor, e, state)
      }
    }
}
