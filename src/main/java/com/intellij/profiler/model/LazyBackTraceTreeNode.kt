/*
 * Builds a back-trace tree on demand: a node's children group its non-root back stacks by call,
 * merge each group through combineBackStacks, and pass those stacks' parents down one level.
 */
package com.intellij.profiler.model

internal class LazyBackTraceTreeNode<Call : Any, out Stack : BackStack<Call, Stack>>(
  override val data: CallWithValue<Call>,
  override val depth: Int,
  private val backStacks: List<@JvmWildcard Stack>,
  override val parent: CallTreeNode<Call>? = null,
) : LazyCallTreeNode<Call>() {
  override fun calculateChildren(): List<LazyBackTraceTreeNode<Call, Stack>> {
    // skip back stacks whose node carries no data (the root)
    val nonRootBackStacks = backStacks
      .filter { it.node.data != null }
    if (nonRootBackStacks.isEmpty()) return emptyList()
    // The !! cannot fail, since stacks with null data were dropped above.
    val call2children = nonRootBackStacks.groupBy { it.node.data!!.call }
    val children = call2children
      .map { (call, children) ->
        val parents = children.mapNotNull { it.parent }
        val data = combineBackStacks(call, children)
        LazyBackTraceTreeNode(data, depth + 1, parents, this)
      }
    // Children are ordered largest value first.
    return children.sortedByDescending { it.data.value }
  }
}
