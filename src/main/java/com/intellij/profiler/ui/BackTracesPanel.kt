/*
 * Shows who calls a method, as one tree, or for a recursive method as two: callers traced from the
 * roots, and callers traced from the leafs of the recursion under their own title. The base panel
 * displays the trees; this panel picks them and the icon for their rows.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerCommonIcons
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.BackTracesCallTree
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.calltree.CallWithValuePercentageWithMetricTreeRenderer

/** The back traces of a method: who calls it. A recursive method can also be shown from the recursion's leafs. */
class BackTracesPanel(
  project: Project,
  renderer: BaseCallStackElementRenderer,
  metric: ValueMetric,
  componentId: ProfilerTabComponentNameWithId
) : OneOrTwoTreesPanel<BackTracesCallTree<BaseCallStackElement>>(project, renderer, metric, componentId) {

  /**
   * The second tree of the recursive case gets the title from the "ui.backtrace.from.leafs"
   * message.
   */
  override fun trees(model: BackTracesCallTree<BaseCallStackElement>): Trees = when (model) {
    is BackTracesCallTree.NotRecursive -> Trees.One(model.root)
    is BackTracesCallTree.Recursive -> Trees.Two(model.fromRoots, model.fromLeafs, profilerMessage("ui.backtrace.from.leafs"))
  }

  /** Caller rows use the up-left arrow icon. */
  override fun treeRenderer(renderer: BaseCallStackElementRenderer) =
    CallWithValuePercentageWithMetricTreeRenderer(ProfilerCommonIcons.ArrowTopLeft, renderer)
}
