/*
 * Builds the list's right-click menu once, when the popup object is created. The menu holds a
 * toggle for each secondary metric found on the listed threads, followed by the synchronizer's
 * sort actions, with separators between the groups. Toggling a metric changes its visibility, logs
 * the interaction, and makes the list lay out and repaint.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.ui.PopupHandler

internal class ThreadListActionsPopup(private val threadList: ThreadList) {

  /**
   * Copies the model's elements at construction time, so threads added to the model later get no
   * show toggles.
   */
  private val threads: List<UIVisibleThreadInfo> = threadList.model.let { m -> (0 until m.size).map(m::getElementAt) }
  private val group: DefaultActionGroup? = buildActionGroup()

  fun registerMouseAdapterInList() {
    if (group != null) {
      PopupHandler.installPopupMenu(threadList, group, "ProfilerThreadViewPopup")
    }
  }

  private fun buildActionGroup(): DefaultActionGroup? {
    val showActions = getShowActions()
    val sortActions = getSortActions()
    val mainSortActions = sortActions.mainActions

    // With both lists empty the group is null and no menu is installed, even when a
    // keep-similar-threads action exists.
    if (showActions.isEmpty() && mainSortActions.isEmpty()) {
      return null
    }

    return DefaultActionGroup().apply {
      addAll(showActions)
      // A separator goes here only when both groups are present.
      if (showActions.isNotEmpty() && mainSortActions.isNotEmpty()) {
        addSeparator()
      }
      addAll(mainSortActions)
      val keepSimilarThreadsCloseAction = sortActions.keepSimilarThreadsCloseAction
      if (keepSimilarThreadsCloseAction != null) {
        addSeparator()
        add(keepSimilarThreadsCloseAction)
      }
    }
  }

  private fun getShowActions(): List<AnAction> = getAllPresentedSecondaryMetrics(threads).map { metric ->
    val s = profilerMessage("ui.threadlist.show.action.message", metric.name)
    object : DumbAwareToggleAction(s) {
      override fun isSelected(e: AnActionEvent): Boolean = metric.isVisible
      override fun setSelected(e: AnActionEvent, state: Boolean) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(
          ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.THREAD_LIST_SHOW_ID, e, state)
        metric.isVisible = state
        threadList.run {
          revalidate()
          repaint()
        }
      }

      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
    }
  }

  private fun getSortActions() = threadList.synchronizer.sortActions

  companion object {
    /**
     * distinct leaves one entry per equal metric, so a metric shared by many threads gets a single
     * toggle.
     */
    private fun getAllPresentedSecondaryMetrics(threads: Collection<UIVisibleThreadInfo>): List<ThreadMetric<*>> =
      threads.flatMap(UIVisibleThreadInfo::secondaryMetrics).distinct()
  }
}
