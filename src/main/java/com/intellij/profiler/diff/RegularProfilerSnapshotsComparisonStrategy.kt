/*
 * getDiff hands both trees to transformTree together with a DiffTransformer that gets this
 * strategy, and the second tree is the one walked. The helpers match calls, merge siblings that
 * share a call, and copy a subtree node by node. A node without data never matches any other node.
 */
package com.intellij.profiler.diff

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.model.transformTree

/**
 * Diffs two call trees, matching calls with [callStackElementsCombiner]: equal calls under equal
 * parents are compared, the others are added or removed.
 */
class RegularProfilerSnapshotsComparisonStrategy(val callStackElementsCombiner: ProfilerCallStackElementsCombiner) :
  ProfilerSnapshotsComparisonStrategy<BaseCallStackElement> {

  /**
   * The casts drop the out projection so the trees fit the transformer's types.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getDiff(firstTree: CallTreeNode<out BaseCallStackElement>,
                       secondTree: CallTreeNode<out BaseCallStackElement>,
                       progressIndicator: ProgressIndicator): CallTreeNode<BaseCallStackElement> {
    val first = firstTree as CallTreeNode<BaseCallStackElement>
    val second = secondTree as CallTreeNode<BaseCallStackElement>
    // The second tree drives the walk; a fresh Any() is passed through to DiffTransformer.
    return transformTree(DiffTransformer(first, this, progressIndicator, second, Any()), second)
  }

  fun sameNotNullCall(first: CallTreeNode<BaseCallStackElement>, second: CallTreeNode<BaseCallStackElement>): Boolean {
    // A node with no data or a null call matches nothing, not even another node like it.
    val firstCall = first.data?.call ?: return false
    val secondCall = second.data?.call ?: return false
    // Whether two calls count as the same is left entirely to the combiner.
    return callStackElementsCombiner.same(firstCall, secondCall)
  }

  /** One node for nodes of the same call: the node itself, or their merge. */
  fun mergeSame(same: List<CallTreeNode<BaseCallStackElement>>): CallTreeNode<BaseCallStackElement> {
    // An empty group is rejected with IllegalArgumentException.
    require(same.isNotEmpty())
    // Sums the values, counting missing data as 0, so nodes of 5, 3 and no data give 8; the first
    // node stands for the call.
    return same.singleOrNull() ?: MergedCallTreeNode(same.first(), same.sumOf { it.data?.value ?: 0L }, same)
  }

  /** Siblings of the same call merged into one node, in their order. */
  fun merge(children: List<CallTreeNode<BaseCallStackElement>>): List<CallTreeNode<BaseCallStackElement>> {
    // Each child is compared only with the first node of each group so far.
    val groups = ArrayList<MutableList<CallTreeNode<BaseCallStackElement>>>()
    for (child in children) {
      // A child whose call is null always starts a group of its own, because sameNotNullCall fails
      // for it.
      val group = groups.firstOrNull { sameNotNullCall(it.first(), child) }
      if (group != null) group.add(child) else groups.add(mutableListOf(child))
    }
    // Groups keep the order of their first members, so children A, B, A' give the merged A and
    // then B.
    return groups.map { mergeSame(it) }
  }

  /** A copy of the tree under [node] with every node made by [nodeTransform]. */
  fun transformSingleTree(node: CallTreeNode<BaseCallStackElement>,
                          nodeTransform: (CallTreeNode<BaseCallStackElement>) -> DiffCallTreeNode<BaseCallStackElement>): DiffCallTreeNode<BaseCallStackElement> =
    @Suppress("UNCHECKED_CAST")
    transformTree(CopyTransformer { nodeTransform(it as CallTreeNode<BaseCallStackElement>) }, node)
}
