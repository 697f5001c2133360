/*
 * Shows a merged call tree in a panel that holds one or two trees, with an arrow icon on each row.
 * A non-recursive tree gets a single view, while a recursive one gets unfolded and folded views
 * plus an action to switch between them.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerCommonIcons
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.MergedCallTree
import com.intellij.profiler.ui.calltree.CallWithValuePercentageWithMetricTreeRenderer

class MergedCalleesPanel(
  project: Project,
  renderer: BaseCallStackElementRenderer,
  metric: ValueMetric,
  componentId: ProfilerTabComponentNameWithId
) : OneOrTwoTreesPanel<MergedCallTree<BaseCallStackElement>>(
  project,
  renderer,
  metric,
  componentId
) {

  override fun trees(model: MergedCallTree<BaseCallStackElement>): Trees {
    // The when has no else branch, so a new MergedCallTree case must get its own branch here. The
    // recursion count becomes part of the collapse action's label.
    return when (model) {
      is MergedCallTree.NotRecursive -> Trees.One(model.root)
      is MergedCallTree.Recursive -> Trees.Two(model.unfolded, model.folded, collapseRecursionCallsActionText(model.recursionCount))
    }
  }

  override fun treeRenderer(renderer: BaseCallStackElementRenderer) =
    CallWithValuePercentageWithMetricTreeRenderer(ProfilerCommonIcons.ArrowDownRight, renderer)
}
