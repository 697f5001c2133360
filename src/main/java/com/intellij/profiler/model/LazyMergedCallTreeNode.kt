package com.intellij.profiler.model

import com.intellij.profiler.model.diff.DiffCallWithValue
import com.intellij.profiler.model.diff.produceDiffDependentValue

/**
 * Each [LazyMergedCallTreeNode] instance has a child [TreeNode]s collection which is merged call trees of this node occurrences.

 * Created lazily as the tree is navigated and calls values summed.
 */
internal class LazyMergedCallTreeNode<Call : Any>(
  override val parent: CallTreeNode<Call>?,
  private var trees: Collection<TreeNode<CallWithValue<Call>>>?
) : LazyCallTreeNode<Call>(), ZeroValueNodesAware {

  /**
   * Merging may yield nodes whose summed value is zero, so consumers must not assume otherwise.
   */
  override val mayHaveChildrenWithZeroValue: Boolean
    get() = true

  override val data: CallWithValue<Call> = createCall()

  override val depth: Int = parent?.let { it.depth + 1 } ?: 0

  init {
    // Every merged tree must carry the same call, or summing their values into one node would mix
    // different methods. Null data fails this check.
    require(trees!!.all { it.data?.call == data.call }) { "all nodes should contain the same call" }
  }

  override fun calculateChildren(): List<LazyMergedCallTreeNode<Call>> {
    val trees = trees!!

    // passing through children of all subtrees, group them by call in order to get a single list of merged children.
    val childrenWithoutDuplicates: Collection<List<TreeNode<CallWithValue<Call>>>> = trees.flatMap { it.children }.groupBy { it.data!!.call }.values
    // Children of every occurrence are grouped by call, so each distinct callee becomes one merged
    // node; heaviest first.
    val children = childrenWithoutDuplicates.map { LazyMergedCallTreeNode(this, it) }.sortedByDescending { it.data.value }

    // The source trees are dropped once children are built, so they can be collected; this relies
    // on the lazy base calling calculateChildren at most once.
    this.trees = null
    return children
  }

  private fun createCall(): CallWithValue<Call> {
    val nodes = trees!!.map { it.data }.requireNoNulls()
    // An empty collection has no call to represent and cannot be merged.
    val representativeNode = nodes.firstOrNull() ?: throw IllegalStateException("Can't merge root nodes")
    val call = representativeNode.call
    // Diff values sum baseline and new separately, so a merged diff keeps both sides rather than a
    // single total.
    return representativeNode.produceDiffDependentValue(
      { CallWithValueImpl(call, nodes.sumOf { it.value }) },
      { baseline: Long, new: Long ->
        val typed = nodes.map { it as DiffCallWithValue<Call> }
        DiffCallWithValue(call, typed.sumOf { it.baselineValue }, typed.sumOf { it.newValue })
      },
      ifDiffProxy = { baseline: Long, new: Long ->
        val diffs = nodes.map { (it as CommonTransformationsProxyCallTreeNode<Call>).wrappedValue as ValueType.Diff }
        DiffCallWithValue(call, diffs.sumOf { it.baselineValue }, diffs.sumOf { it.newValue })
      }
    )
  }
}
