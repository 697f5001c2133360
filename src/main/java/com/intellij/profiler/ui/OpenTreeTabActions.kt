/*
 * Builds the content of a per-thread tree tab from a thread-to-tree map and a panel. When the map
 * holds only a synthetic thread, the panel is returned alone. Otherwise a thread list is placed
 * beside the panel, and selecting a thread swaps the panel's model to that thread's tree.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.CallTree
import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.noThreadInfoInThreadList
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.threadview.ThreadList
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer
import com.intellij.profiler.ui.threadview.wrap
import com.intellij.ui.OnePixelSplitter

import javax.swing.JComponent

internal fun <Tree : CallTree<BaseCallStackElement>>
  doCreateComponent(
  project: Project,
  componentId: ProfilerTabComponentNameWithId,
  model: Map<ThreadInfo, Tree>,
  panel: OneOrTwoTreesPanel<Tree>,
  metric: ValueMetric,
): OpenTreeTabAction.Companion.Focusable {
  // A single synthetic thread needs no thread list, the panel is shown alone
  val singleSyntheticThreadOrNull =
    when {
      noThreadInfoInThreadList(model.keys) -> NoThreadInfoInProfilerData
      model.keys.singleOrNull() == AllThreadsMerged -> AllThreadsMerged
      else -> null
    }
  if (singleSyntheticThreadOrNull != null) {
    panel.model = model.getValue(singleSyntheticThreadOrNull)
    return OpenTreeTabAction.Companion.Focusable(panel as JComponent)
  }
  val list = ThreadList(ThreadListSynchronizer(model, metric) { thread ->
    if (panel.model != null) {
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, thread.selectThreadActionDescriptor, componentId)
    }
    // A thread missing from the map sets the panel's model to null.
    panel.model = model[thread]
  }, project, componentId)
  // Preselects the first thread so that the list starts with a selection.
  list.selectionModel.setSelectionInterval(0, 0)
  val wrapper: OnePixelSplitter = list.wrap(panel as JComponent)
  // The splitter becomes the tab content, while focus goes to the panel rather than to the list.
  return OpenTreeTabAction.Companion.Focusable(wrapper, panel as JComponent)
}
