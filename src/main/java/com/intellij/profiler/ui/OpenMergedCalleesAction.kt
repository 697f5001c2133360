/*
 * Opens a tab with the merged callee tree of the selected call, one tree per thread. The base
 * action's actionPerformed calls createComponent, which builds the thread-to-tree map and a
 * MergedCalleesPanel and hands both to doCreateComponent.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.MergedCallTree
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

class OpenMergedCalleesAction : OpenTreeTabAction<MergedCallTree<BaseCallStackElement>>() {
  override fun createComponent(
    tabsManager: ProfilerTabsManager,
    call: BaseCallStackElement
  ): OpenTreeTabAction.Companion.Focusable {
    // Threads whose model returns null from mergedCallTree for this call are left out of the map.
    val merged = tabsManager.richCallModel
      .mapNotNull { (thread, model) -> model.mergedCallTree(call)?.let { thread to it } }
      .toMap()
    val componentId = getTabComponent(tabsManager)
    val panel = MergedCalleesPanel(tabsManager.project, tabsManager.callStackElementRenderer, tabsManager.metric, componentId)
    return doCreateComponent(tabsManager.project, componentId, merged, panel, tabsManager.metric)
  }

  override fun actionPerformed(e: AnActionEvent) {
    ProfilerUsageTriggerCollector.logSnapshotInteraction(
      ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_MERGED_CALLEES,
      e
    )
    // The usage event is logged before the base action runs, so it is recorded even when the base
    // action returns early without opening a tab.
    super.actionPerformed(e)
  }

  override fun getTabComponent(tabsManager: ProfilerTabsManager): ProfilerTabComponentNameWithId = CommonProfilerTabNameWithId.getMethodMergedCallees(tabsManager.isSubComponent)
}
