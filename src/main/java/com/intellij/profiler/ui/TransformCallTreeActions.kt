/*
 * Derives narrowed or pruned per-thread call tree models and opens them as new tabs. Each
 * transform applies the same per-thread operation to every thread's model and rebuilds the map,
 * dropping threads whose result is null or empty. The tab helpers hand a model-producing lambda to
 * the root tab manager and add the resulting component as a what-if tab.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.parentsIterable
import com.intellij.ui.tabs.TabInfo

fun ProfilerTabsManager.addFocusOnSubTreeTab(node: CallTreeNode<out BaseCallStackElement>, collapseRecursion: Boolean) {
  // The cast below throws if the created component is of another type.
  val subTreeComp = rootTabsManager.createSubComponent(collapseRecursionByDefault = collapseRecursion) {
    richCallModel.subTree(node)
  } as MainCallTreeDataComponent
  rootTabsManager.addTab(TabHolder(TabInfo(subTreeComp), CommonProfilerTabNameWithId.WHAT_IF), true, true)
}

internal fun ProfilerTabsManager.addMainSubTreeTab(newModelProducer: () -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>) {
  val subTreeComp = rootTabsManager.createSubComponent {
    newModelProducer()
  } as MainCallTreeDataComponent
  rootTabsManager.addTab(TabHolder(TabInfo(subTreeComp), CommonProfilerTabNameWithId.WHAT_IF), true, true)
}

// Calls from the root down to this node, skipping nodes without data.
private fun CallTreeNode<out BaseCallStackElement>.pathToNode(): List<BaseCallStackElement> =
  (parentsIterable().reversed() + this).mapNotNull { it.data?.call }

/**
 * The path is computed once from the given node and reused for every thread; threads where the
 * per-thread subTree returns null are left out.
 */
fun RichCallTreeModelPerThread.subTree(node: CallTreeNode<out BaseCallStackElement>): RichCallTreeModelPerThread {
  val path = node.pathToNode()
  return mapNotNull { (threadInfo, threadModel) -> threadModel.subTree(path)?.let { threadInfo to it } }.toMap()
}

fun RichCallTreeModelPerThread.focusOnCall(call: BaseCallStackElement): RichCallTreeModelPerThread =
  mapNotNull { (threadInfo, threadModel) -> threadModel.focusOnCall(call)?.let { threadInfo to it } }.toMap()

fun RichCallTreeModelPerThread.excludeCall(call: BaseCallStackElement): RichCallTreeModelPerThread =
  mapValues { (_, threadModel) -> threadModel.excludeCall(call) }.filterValues { !it.isEmpty() }

fun RichCallTreeModelPerThread.excludeSubTree(node: CallTreeNode<out BaseCallStackElement>): RichCallTreeModelPerThread {
  val path = node.pathToNode()
  // A null result keeps the thread's model unchanged, so only threads left empty are dropped.
  return mapValues { (_, threadModel) -> threadModel.excludeSubTree(path) ?: threadModel }.filterValues { !it.isEmpty() }
}
