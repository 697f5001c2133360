/*
 * Wraps a run of call tree nodes so a tree view can show the run as one node. The tree shape
 * around the group is read through start and the end nodes. length and endToStartRatio summarise
 * the path the group hides; for example, a start at depth 3 with all end nodes at depth 6 gives
 * length 4.
 */
package com.intellij.profiler.ui.grouping

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue

/**
 * Nodes from [start] down to the [groupEnd] nodes, shown folded as one node. As a tree node it stands in the place of
 * [start]: same data, depth and parent; its children are the children of the end nodes, where the tree goes on after
 * the group. Groups start folded.
 */
@Suppress("UNCHECKED_CAST")
class FoldingNodesGroup<Call>(
  val start: CallTreeNode<out Call>,
  val groupEnd: List<CallTreeNode<out Call>>,
) : CallTreeNode<Call> {
  /**
   * AsyncZoomablePanel.unfoldGroup reads this to decide whether to toggle the group.
   */
  var isFolded: Boolean = true

  override val data: CallWithValue<Call>? get() = start.data as CallWithValue<Call>?
  override val depth: Int get() = start.depth
  override val parent: CallTreeNode<Call>? get() = start.parent as CallTreeNode<Call>?
  override val children: List<CallTreeNode<Call>> get() = groupEnd.flatMap { it.children as List<CallTreeNode<Call>> }

  /** How many nodes a path through the group holds, both ends counted; null when the end nodes lie at different depths. */
  val length: Int? get() = groupEnd.map { it.depth }.distinct().singleOrNull()?.let { it - start.depth + 1 }

  /** The share of the start node's value that reaches the end nodes; null when the start node has no value. */
  val endToStartRatio: Double?
    get() {
      // A start value of zero also returns null, so the division below never divides by zero.
      val startValue = start.data?.value?.takeIf { it != 0L } ?: return null
      // End nodes without data count as 0. Example: a start value of 200 with end values 120 and
      // 30 gives 0.75.
      return groupEnd.sumOf { it.data?.value ?: 0L }.toDouble() / startValue
    }

  override fun toString(): String = "group(${start.data?.call} .. ${groupEnd.size} end nodes, folded=$isFolded)"
}
