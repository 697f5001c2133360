/*
 * Flame graph model for comparison call trees that replaces the base UI tree model with a
 * differential one. updateFractionRule forwards a new fraction rule to that model.
 */
package com.intellij.profiler.ui.diff

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.flamegraph.CallUsageNodeFlameGraphModel

class DifferentialFlameGraphModel(dataModelRoot: CallTreeNode<out BaseCallStackElement>)
  : CallUsageNodeFlameGraphModel<BaseCallStackElement>(dataModelRoot) {

  override val uiTreeModel: UIVisibleCallTreeModelForDifferentialFlameGraph = UIVisibleCallTreeModelForDifferentialFlameGraph(dataModelRoot)

  fun updateFractionRule(fractionRule: DifferentialFlameGraphFractionRule) {
    this.uiTreeModel.updateFractionRule(fractionRule)
  }
}
