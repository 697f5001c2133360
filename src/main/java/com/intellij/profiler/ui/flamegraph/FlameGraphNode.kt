/*
 * Nodes are placed by a fraction of the width and a depth row. With start 0.25 and end 0.5, value
 * 0.5 falls in the right neighbour, so two adjacent nodes never both contain a point.
 */
package com.intellij.profiler.ui.flamegraph

import java.util.function.IntUnaryOperator

/**
 * A laid-out node of the flame graph: [start] and [end] are fractions of the full width, [depth] is the row.
 */
interface FlameGraphNode<T> {
  val content: T
  val start: Double
  val end: Double
  val depth: Int

  /**
   * True when the horizontal [value] falls inside this node (start inclusive, end exclusive) on row [depth].
   */
  fun contains(value: Double, depth: Int): Boolean = this.depth == depth && value >= start && value < end

  fun mapDepth(transformDepth: IntUnaryOperator): FlameGraphNode<T>
}
