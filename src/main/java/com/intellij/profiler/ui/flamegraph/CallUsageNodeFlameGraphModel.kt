/*
 * Presents a call tree as a flame graph, taking children and fractions from a UI-visible view of
 * the data tree and, when the root reports possible zero-valued children, dropping children whose
 * call value is zero. Grouping rules mark chains of nodes as groups; a group stored in the lazily
 * built repository changes three things when its start node is reached. If the group is folded,
 * the start node shows the children of the group's end nodes, and its fractions are scaled by the
 * group's end-to-start ratio. Every group start is rendered through a group-root flame graph node.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.profiler.api.Fraction
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.ProxyCallTreeNode
import com.intellij.profiler.model.ZeroValueNodesAware
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeModel
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeNode
import com.intellij.profiler.ui.grouping.NodeGroupRepository
import com.intellij.profiler.ui.grouping.GroupingRule
import com.intellij.util.containers.JBTreeTraverser
import com.intellij.util.containers.TreeTraversal

open class CallUsageNodeFlameGraphModel<Call : Any>(
  dataModelRoot: CallTreeNode<out Call>,
  private val groupingRules: List<GroupingRule<Call>> = listOf(),
) : DefaultFlameGraphModel<CallTreeNode<out Call>>() {
  protected open val uiTreeModel = UIVisibleCallTreeModel<Call>(dataModelRoot)

  /**
   * True only when the root implements ZeroValueNodesAware and reports it may have zero-valued
   * children; only then do the child lists filter out zero values.
   */
  private val ignoreZeroValueChildren = dataModelRoot is ZeroValueNodesAware && dataModelRoot.mayHaveChildrenWithZeroValue

  /**
   * Built on first use by one full pre-order walk, and count() only forces that lazy walk. For
   * each node the first rule that returns a group wins, and that group is registered. The walk
   * then goes on through the group's children instead of the node's own.
   */
  internal val groupRepository: NodeGroupRepository<Call> by lazy {
    NodeGroupRepository<Call>().also { repository ->
      JBTreeTraverser.from { node: CallTreeNode<Call> ->
        groupingRules.firstNotNullOfOrNull { rule -> rule.createGroupStartingWith(node) }
          ?.also { group -> repository.addGroup(group) }?.children
        ?: node.children
      }
        .withRoot(uiTreeModel.baseRootNode /* necessary: we'll be folding top-level children as well! */)
        .traverse(TreeTraversal.PRE_ORDER_DFS)
        .count()
    }
  }

  override val root: CallTreeNode<out Call> get() = uiTreeModel.baseRootNode

  override fun getChildren(node: CallTreeNode<out Call>): List<CallTreeNode<out Call>> {
    val group = groupRepository.groupStartingWithNode(node)
    val children =
      if (group != null && group.isFolded) group.groupEnd.flatMap { endNode -> uiTreeModel.getDataModelBaseChildren(endNode) }
      else uiTreeModel.getDataModelBaseChildren(node)

    return when {
      // Nodes with null data are kept; any other data is cast to CallWithValue, so it must
      // implement that interface when filtering is on.
      ignoreZeroValueChildren -> children.filter { it.data?.let { call -> (call as CallWithValue).value != 0L } ?: true }
      else -> children
    }
  }

  /**
   * Same zero-value filtering as getChildren, but folding is ignored, so these are always the
   * node's own children.
   */
  internal fun getActualChildren(node: CallTreeNode<out Call>): List<CallTreeNode<out Call>> {
    val children = uiTreeModel.getDataModelBaseChildren(node)

    return when {
      ignoreZeroValueChildren -> children.filter { it.data?.let { call -> (call as CallWithValue).value != 0L } ?: true }
      else -> children
    }
  }

  override fun getFractionOfParent(parent: CallTreeNode<out Call>, child: CallTreeNode<out Call>): Double {
    val baseFraction = getUIVisibleNode(child).fractionOfParentCall
    val group = groupRepository.groupStartingWithNode(parent) ?: return baseFraction
    if (!group.isFolded) return baseFraction
    // Under a folded group the child's base fraction is scaled by the group's ratio, so 0.5 with a
    // ratio of 0.4 gives 0.2; a null ratio leaves 0.5.
    return baseFraction * (group.endToStartRatio ?: return baseFraction)
  }

  /**
   * The child's value over the parent's, both as shown in the UI. Under a folded group the children are those of the
   * group's end nodes, so their values are still parts of the group start's value.
   */
  override fun getExactFractionOfParent(parent: CallTreeNode<out Call>, child: CallTreeNode<out Call>): Fraction =
    Fraction(getUIVisibleNode(child).value, getUIVisibleNode(parent).value)

  fun getUIVisibleNode(node: CallTreeNode<out Call>): UIVisibleCallTreeNode<Call> = uiTreeModel.getUIVisibleNode(node)

  override fun doCreateFlameGraphNode(
    content: CallTreeNode<out Call>,
    start: Double,
    end: Double,
    depth: Int,
  ): FlameGraphNode<CallTreeNode<out Call>> {
    // Checked only when assertions are enabled.
    assert(content !is ProxyCallTreeNode)
    val original = super.doCreateFlameGraphNode(content, start, end, depth)
    // A node that starts a group is wrapped together with that group; any other node is returned
    // unchanged.
    return groupRepository.groupStartingWithNode(original.content)
             ?.let { group -> @Suppress("UNCHECKED_CAST") (GroupRootFlameGraphNode(original as FlameGraphNode<CallTreeNode<Call>>, group) as FlameGraphNode<CallTreeNode<out Call>>) }
           ?: original
  }
}
