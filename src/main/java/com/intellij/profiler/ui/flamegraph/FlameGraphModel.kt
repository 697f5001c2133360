/*
 * Describes the tree that the flame graph panel lays out. AsyncZoomablePanel calls createNodes
 * whenever its model is set or a group fold changes. A child's share of its parent comes both as a
 * Double and as an exact Fraction.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.profiler.api.Fraction

/**
 * The tree a flame graph shows: a root, the children of a node and each child's share of its parent.
 */
interface FlameGraphModel<T> {
  val root: T?

  fun isEmpty(): Boolean

  fun getChildren(node: T): List<T>

  fun getFractionOfParent(parent: T, child: T): Double

  fun getExactFractionOfParent(parent: T, child: T): Fraction

  fun createNodes(): FlameGraphNodes<T>

  companion object {
    fun <T : Any> createEmptyModel(): FlameGraphModel<T> = EmptyFlameGraphModel()
  }
}
