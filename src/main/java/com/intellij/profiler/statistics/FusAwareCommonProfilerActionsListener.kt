/*
 * Listens to every action performed in the application and reports a profiler interaction for
 * three common actions (copy, expand all and collapse all), but only when they run inside a
 * profiler tab. Each matching action reports once with its own descriptor and the original event.
 */
package com.intellij.profiler.statistics

import com.intellij.ide.actions.CollapseAllAction
import com.intellij.ide.actions.CopyAction
import com.intellij.ide.actions.ExpandAllAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.ex.AnActionListener
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID

/**
 * Records FUS events for usage of common actions (copy, expand all, collapse all) in profiler tabs
 */
class FusAwareCommonProfilerActionsListener : AnActionListener {
  override fun beforeActionPerformed(action: AnAction, event: AnActionEvent) {
    // Events whose data context has no selected profiler tab component are ignored, so these
    // actions used outside the profiler tabs are never reported.
    if (event.getData(SELECTED_TAB_COMPONENT_ID) == null) return
    // The root of the delegate chain is checked, so a wrapper that delegates to one of these
    // actions still matches; any other action returns without reporting.
    val descriptor = when (ActionUtil.getDelegateChainRootAction(action)) {
      is CopyAction -> SnapshotActionFusDescriptor.PROFILER_COPY_FRAME
      is ExpandAllAction -> SnapshotActionFusDescriptor.PROFILER_TREE_EXPAND_ALL
      is CollapseAllAction -> SnapshotActionFusDescriptor.PROFILER_TREE_COLLAPSE_ALL
      else -> return
    }
    ProfilerUsageTriggerCollector.logSnapshotInteraction(descriptor, event)
  }
}
