/*
 * Describes a tree of nodes in which each node carries time intervals with optional content, plus
 * optional line-chart datasets. Implementations supply tree navigation and intervals, while leaf
 * checks, grouped interval access and charts have defaults.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.XYLineDataset

interface TimelineModel<T, F> {
  interface TimelineInterval<out C> {
    val content: C?
    val start: Long
    val end: Long
  }

  fun getRoot(): T?
  fun getChild(parent: T, index: Int): T
  fun getChildCount(parent: T): Int
  fun isLeaf(node: T): Boolean = getChildCount(node) == 0

  fun getIndexOfChild(parent: T, child: T): Int

  fun getIntervals(node: T): Iterable<TimelineInterval<F>>

  /**
   * The default returns one group that holds every interval of the node.
   */
  fun getIntervalsFast(node: T): Collection<Iterable<TimelineInterval<F>>> = listOf(getIntervals(node))

  val charts: List<XYLineDataset<Long, Double>>
    get() = emptyList()
}
