/*
 * A grouping rule that folds a chain of dominant calls. From a start node it keeps moving down to
 * the first child whose share of its parent's value reaches fraction. It returns a group from the
 * start node to the chain's last node once the chain is long enough. Subclasses can cut the chain
 * short by overriding sameGroup.
 */
package com.intellij.profiler.ui.grouping

import com.intellij.profiler.model.CallTreeNode

/**
 * Groups a chain of nodes in which each next node is a child taking at least [fraction] of its parent's value.
 */
open class EffectivelyOneChildGroupingRule<Call> protected constructor(
  val fraction: Double,
  private val minGroupLength: Int,
  private val getFractionOfParentCall: (CallTreeNode<out Call>) -> Double = { node ->
    val value = node.parent?.data?.value ?: Long.MAX_VALUE
    node.data!!.value.toDouble() / value
  }
) :
  GroupingRule<Call> {

  companion object {

    fun <Call> create(fraction: Double = 0.99, minGroupLength: Int = 3): EffectivelyOneChildGroupingRule<Call> {
      return EffectivelyOneChildGroupingRule(fraction, minGroupLength)
    }
  }

  override fun createGroupStartingWith(node: CallTreeNode<out Call>): FoldingNodesGroup<Call>? {
    if (node.data == null) return null

    var last = node
    while (true) {
      // Only the first qualifying child is followed, so the result is a single path even when
      // several children pass the test.
      val next = last.children.firstOrNull { getFractionOfParentCall(it) >= fraction }
      if (next != null && sameGroup(node, next)) {
        last = next
      }
      else break
    }

    // The group length is counted in nodes, both ends included. For example, a start at depth 2
    // and an end at depth 4 gives 3 nodes, which meets the default minimum of 3. An end at depth 3
    // gives 2 nodes, so the result is null.
    if (last.depth - node.depth + 1 >= minGroupLength) return FoldingNodesGroup(node, listOf(last))
    return null
  }

  protected open fun sameGroup(root: CallTreeNode<out Call>, node: CallTreeNode<out Call>): Boolean {
    return true
  }
}
