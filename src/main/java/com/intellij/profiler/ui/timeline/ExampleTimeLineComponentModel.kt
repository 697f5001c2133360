/*
 * Serves a fixed timeline tree from maps, starting at the literal root, whose keys name parents
 * and whose lists give ordered children; intervals and charts come back as supplied.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.XYLineDataset

class ExampleTimeLineComponentModel(
  private val data: Map<String, List<String>>,
  private val intervals: Map<String, List<DefaultTimelineInterval<String>>>,
  private val datasets: List<XYLineDataset<Long, Double>>
) : TimelineModel<String, String> {

  override fun getRoot(): String = "Root"

  /**
   * An unknown parent raises an error, while a known parent with a bad index fails in List.get.
   */
  override fun getChild(parent: String, index: Int): String = data[parent]?.get(index) ?: error("No $parent")
  override fun getChildCount(parent: String): Int = data[parent]?.size ?: 0
  /**
   * A known parent that lacks the child yields -1 from indexOf, not an error.
   */
  override fun getIndexOfChild(parent: String, child: String): Int = data[parent]?.indexOf(child) ?: error("No $parent")

  override fun getIntervals(node: String): Collection<DefaultTimelineInterval<String>> = intervals[node] ?: emptyList()

  override val charts: List<XYLineDataset<Long, Double>> get() = datasets

}
