/*
 * Call-tree UI model for the tree-table that picks diff columns from the root's data and takes
 * each node's fraction from its share of all calls.
 */
package com.intellij.profiler.ui.calltree

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.profiler.ui.callusage.CallTreeUIModel
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeNode

class CallWithValueTreeTableModel(root: CallTreeNode<out BaseCallStackElement>,
                                  metric: ValueMetric? = null) : CallTreeUIModel(root, metric) {
  /**
   * The first lambda covers plain values and gives false, the second covers diff values and gives
   * true; a root without data also gives false.
   */
  override val shouldUseDiffColumns: Boolean = root.data?.produceDiffDependentValue({ false }, { _, _ -> true }) ?: false
  override fun getFraction(node: UIVisibleCallTreeNode<BaseCallStackElement>): Double = node.fractionOfAllCalls
}
