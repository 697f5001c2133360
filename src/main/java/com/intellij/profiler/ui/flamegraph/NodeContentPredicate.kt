/*
 * Matches nodes whose content equals the given object by equals, not by identity.
 */
package com.intellij.profiler.ui.flamegraph

internal class NodeContentPredicate(
  private val node: Any,
) : (FlameGraphNode<*>) -> Boolean {
  override fun invoke(it: FlameGraphNode<*>): Boolean = it.content == node
}
