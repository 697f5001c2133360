/*
 * Walks the tree once in pre-order and builds two indexes: every node listed under its call, and
 * for every node how many of its ancestors within the walked tree have the same call. The walk
 * keeps the current root-to-node path of calls and a count per call on that path. It checks for
 * cancellation at each node.
 */
package com.intellij.profiler.model

import com.intellij.openapi.progress.ProgressManager
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap

/**
 * Indexes the nodes of [callTree] by call, and counts for each node how many of its ancestors
 * have the same call.
 */
internal fun <Call : Any> buildInnerMapStructures(callTree: CallTreeNode<Call>): InnerMapStructures<Call> {
  val horizontalMap = HashMap<Call, MutableList<CallTreeNode<Call>>>()
  val recursionCountMap = Object2IntOpenHashMap<CallTreeNode<Call>>()
  // Count of each call on the current path; a call whose count falls to zero is removed.
  val onPath = HashMap<Call, Int>()
  val path = ArrayList<Call?>()

  for (node in callTree.allNodesPreOrderDfsIterable()) {
    ProgressManager.checkCanceled()
    // Depth relative to the tree's own root, so a subtree taken from a larger tree starts at level
    // 0.
    val level = node.depth - callTree.depth
    // Moving to a sibling or back up pops the calls of the nodes left behind; the merge returns
    // null at zero, which removes the call.
    while (path.size > level) {
      path.removeLast()?.let { call -> onPath.merge(call, -1) { a, b -> (a + b).takeIf { it > 0 } } }
    }
    val call = node.data?.call
    // A node without data still takes a path slot, so path sizes keep matching levels.
    path.add(call)
    if (call == null) continue
    // On a path main, f, g, f the second f finds f once on the path and gets 1; the first f gets
    // 0.
    recursionCountMap.put(node, onPath[call] ?: 0)
    onPath.merge(call, 1, Int::plus)
    horizontalMap.getOrPut(call) { ArrayList() }.add(node)
  }
  @Suppress("UNCHECKED_CAST")
  return InnerMapStructures(horizontalMap as Map<Call, List<CallTreeNode<Call>>>, recursionCountMap)
}
