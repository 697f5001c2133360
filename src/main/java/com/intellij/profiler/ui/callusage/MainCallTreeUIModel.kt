/*
 * Adapts a profiler call tree for a Swing tree, giving each node's share of either its parent or
 * the root. Child lookups go through a filter that can hide nodes whose chosen share is under
 * 0.01. Both the percentage mode and the filter switch are read from the state provider on each
 * call. Paths to a node are built from parent links and shortened across folded groups.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.CallTreeState
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.ProxyCallTreeNode
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.visibleChildren
import com.intellij.profiler.ui.callusage.MainCallTreeUIModel.TreeNodeToggledViewFraction.Type.OfParent
import com.intellij.profiler.ui.callusage.MainCallTreeUIModel.TreeNodeToggledViewFraction.Type.OfRoot
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import javax.swing.tree.TreePath

class MainCallTreeUIModel(
  private val richTreeModel: RichCallTreeModel<BaseCallStackElement>? = null,
  metrics: ValueMetric? = null,
  private val callTreeStateProvider: () -> CallTreeState = { (settings.state as CommonProfilerUiOptions).callTreeState },
  override val shouldUseDiffColumns: Boolean = false
) : CallTreeUIModel(
  richTreeModel?.callTree,
  metrics
) {

  val callTree: CallTreeNode<BaseCallStackElement>?
    get() = richTreeModel?.callTree

  // Must be created before filteredChildrenAccess, which is built with it.
  private val hideLessThanOnePercentCallsFilter = HideSmallNodesCallTreeFilter()

  data class TreeNodeToggledViewFraction(val fractionValue: Double, val type: Type) {
    enum class Type {
      OfParent, OfRoot
    }
  }

  override fun getFraction(node: UIVisibleCallTreeNode<BaseCallStackElement>): Double = treeNodeToggledViewFraction(node).fractionValue

  // Returns the nodes from the current root down to the node; a proxy node is first replaced by
  // its base node so that its real parent links are followed.
  fun getPathFromRootToNode(node: CallTreeNode<BaseCallStackElement>): List<CallTreeNode<BaseCallStackElement>> {
    val root = root
    val rootsParent = root?.parent
    val realNode = when (node) {
      is ProxyCallTreeNode -> node.baseNode
      else -> node
    }
    // Parents are collected until the root's parent is reached, so the root is the first element
    // and the node itself the last.
    val fullPath = realNode.traverseParents { it != rootsParent } + realNode
    return trimFoldedNodes(fullPath)
  }

  // Keeps a folded group but skips the nodes it hides. For example, with [root, G, A, B], G folded
  // and B among G's visible children, the result is [root, G, B].
  private fun trimFoldedNodes(nodes: List<CallTreeNode<BaseCallStackElement>>): List<CallTreeNode<BaseCallStackElement>> {
    val result = ArrayList<CallTreeNode<BaseCallStackElement>>()
    var idx = 0
    while (idx < nodes.size) {
      val node = nodes[idx++]
      result.add(node)

      if (idx < nodes.size) {
        if (node is FoldingNodesGroup<*> && node.isFolded) {
          val visibleChildren = visibleChildren(node)
          // The scan resumes at the first path element that the folded group shows directly.
          idx = nodes.indexOfFirst { it in visibleChildren }
        }
      }
    }
    return result
  }

  fun fireModelChanged() {
    root?.let { treeStructureChanged(TreePath(it), intArrayOf(), null) }
  }

  // Reports removals before insertions, each using indices 0 to size - 1, so the changed children
  // are taken to sit at the start of the parent's list.
  fun fireModelChanged(path: TreePath, oldChildren: Array<Any?>?, newChildren: Array<Any?>?) {
    if (!oldChildren.isNullOrEmpty()) treeNodesRemoved(path, IntArray(oldChildren.size) { it }, oldChildren)
    if (!newChildren.isNullOrEmpty()) treeNodesInserted(path, IntArray(newChildren.size) { it }, newChildren)
  }

  fun recursionCount(node: CallTreeNode<out BaseCallStackElement>): Int = richTreeModel?.recursionCount(node) ?: 0

  private inner class HideSmallNodesCallTreeFilter : TreeFilter<CallTreeNode<BaseCallStackElement>> {
    override val isEnabled: Boolean
      get() = callTreeStateProvider().hideLessOnePercents

    /**
     * Keeps a node whose chosen fraction is at least 0.01; with 0.004 (0.4%) it is hidden.
     */
    override fun apply(value: CallTreeNode<BaseCallStackElement>): Boolean = treeNodeToggledViewFraction(getUIVisibleNodeView(value)).fractionValue >= 0.01
  }

  private val filteredChildrenAccess = object : SimpleFilteredChildrenAccess<CallTreeNode<BaseCallStackElement>>(hideLessThanOnePercentCallsFilter, directAccessChildren) {
    override val isEnabled: Boolean
      get() = hideLessThanOnePercentCallsFilter.isEnabled
  }
  override val childrenAccess: ChildrenAccess<CallTreeNode<BaseCallStackElement>> get() = filteredChildrenAccess

  fun treeNodeToggledViewFraction(view: UIVisibleCallTreeNode<BaseCallStackElement>): TreeNodeToggledViewFraction {
    // The mode is read on every call, so switching it changes the next reported fraction and also
    // which nodes the filter keeps.
    return when (callTreeStateProvider().showPercentsOfRoot) {
      true -> TreeNodeToggledViewFraction(view.fractionOfAllCalls, OfRoot)
      false -> TreeNodeToggledViewFraction(view.fractionOfParentCall, OfParent)
    }
  }

}
