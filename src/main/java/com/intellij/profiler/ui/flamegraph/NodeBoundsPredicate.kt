/*
 * Matches nodes that contain the given value at the given depth, per FlameGraphNode.contains.
 */
package com.intellij.profiler.ui.flamegraph

internal class NodeBoundsPredicate(
  private val value: Double,
  private val depth: Int,
) : (FlameGraphNode<*>) -> Boolean {
  override fun invoke(it: FlameGraphNode<*>): Boolean = it.contains(value, depth)
}
