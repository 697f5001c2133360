/*
 * Opens a tab showing the back traces of a chosen call. For every thread in the rich call model it
 * asks for a merged back-trace tree, builds a back-traces panel with the shared renderer and
 * metric, and passes both to doCreateComponent. Running the action logs a usage event before the
 * inherited behaviour runs.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.BackTracesCallTree
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.Companion.logSnapshotInteraction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_BACK_TRACES
import com.intellij.profiler.ui.OpenTreeTabAction.Companion.Focusable

class OpenBackTracesAction : OpenTreeTabAction<BackTracesCallTree<BaseCallStackElement>>() {

  override fun createComponent(tabsManager: ProfilerTabsManager, call: BaseCallStackElement): Focusable {
    // mapNotNull drops threads whose model returns null for this call, so the map holds only
    // threads with back traces and can be empty.
    val backTraces = tabsManager.richCallModel.entries.mapNotNull { (thread, model) ->
      model.mergedBackTraceTree(call)?.let { thread to it }
    }.toMap()
    // The same component id goes to the panel and to doCreateComponent, so both refer to one tab
    // component.
    val componentId = getTabComponent(tabsManager)
    val backTracesTree = BackTracesPanel(tabsManager.project,
                                         tabsManager.callStackElementRenderer,
                                         tabsManager.metric,
                                         componentId)
    return doCreateComponent(tabsManager.project,
                             componentId,
                             backTraces,
                             backTracesTree,
                             tabsManager.metric)
  }

  override fun actionPerformed(e: AnActionEvent) {
    logSnapshotInteraction(PROFILER_BACK_TRACES, e)
    super.actionPerformed(e)
  }

  override fun getTabComponent(tabsManager: ProfilerTabsManager): ProfilerTabComponentNameWithId {
    // isSubComponent selects which variant of the back-traces tab name is returned.
    return CommonProfilerTabNameWithId.getMethodBackTraces(tabsManager.isSubComponent)
  }
}
