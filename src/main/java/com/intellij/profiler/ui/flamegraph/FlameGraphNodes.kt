/*
 * Holds laid-out flame graph nodes: an always-visible array plus, per unfolded group key, an array
 * of that group's nodes. In this base class the group map stays empty, toggleFold does nothing,
 * and find, forEach, isEmpty and maxDepth look only at alwaysVisible.
 */
package com.intellij.profiler.ui.flamegraph

open class FlameGraphNodes<T>(val alwaysVisible: Array<FlameGraphNode<T>>) {
  private val _visibleUnfolded = mutableMapOf<T, Array<FlameGraphNode<T>>>()
  open val visibleUnfolded: Map<T, Array<FlameGraphNode<T>>>
    get() = _visibleUnfolded

  /**
   * Computed once at construction and 0 when there are no nodes.
   */
  open val maxDepth = alwaysVisible.maxOfOrNull { it.depth } ?: 0

  open fun getTotalSize(): Int = alwaysVisible.size + visibleUnfolded.values.sumOf { it.size }

  fun allVisibleNodes(): Array<FlameGraphNode<T>> {
    var result = alwaysVisible
    for (value in visibleUnfolded.values) {
      result += value
    }
    return result
  }

  open fun find(predicate: (FlameGraphNode<T>) -> Boolean): FlameGraphNode<T>? =
    alwaysVisible.find(predicate)

  open fun forEach(consumer: (FlameGraphNode<T>) -> Unit) {
    for (node in alwaysVisible) {
      consumer(node)
    }
  }

  open fun isEmpty(): Boolean = alwaysVisible.isEmpty()

  open suspend fun toggleFold(model: FlameGraphModel<T>, nodes: List<FlameGraphNode<T>>) {

  }

  companion object {
    fun <T> empty(): FlameGraphNodes<T> =
      FlameGraphNodes(emptyArray())
  }
}
