/*
 * A grouping rule for a filtered call. It folds the whole subtree under that call when no other
 * filtered call lies beneath it. A breadth-first walk collects the leaves as the group's end
 * nodes, and it gives up as soon as any visited child is filtered.
 */
package com.intellij.profiler.ui.grouping

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeFilterProvider
import com.intellij.profiler.model.CallTreeNode

class FiltersBasedGroupingRule : GroupingRule<BaseCallStackElement> {
  /**
   * A null call is treated as not filtered.
   */
  private fun BaseCallStackElement?.isFilterCall(): Boolean = this != null && CallTreeFilterProvider.isFiltered(this)

  override fun createGroupStartingWith(node: CallTreeNode<out BaseCallStackElement>): FoldingNodesGroup<BaseCallStackElement>? {
    if (!node.data?.call.isFilterCall()) {
      return null
    }

    val bfsQueue = ArrayDeque<CallTreeNode<out BaseCallStackElement>>()
    val endNodes: MutableList<CallTreeNode<out BaseCallStackElement>> = mutableListOf()
    bfsQueue.add(node)

    while (bfsQueue.isNotEmpty()) {
      val current = bfsQueue.removeFirst()
      val children = current.children
      if (children.isEmpty()) {
        endNodes.add(current)
        continue
      }

      if (children.any { it.data?.call.isFilterCall() }) {
        return null
      }

      bfsQueue.addAll(children)
    }

    if (endNodes.any { it.children.isNotEmpty() }) {
      return null
    }

    // A filtered node with no children yields only itself as an end node, so no group is made.
    // Otherwise the node is folded down to all of its leaves.
    return if (endNodes.isNotEmpty() && (endNodes.size != 1 || endNodes.first() !== node)) {
      FoldingNodesGroup(node, endNodes)
    }
    else null
  }
}
