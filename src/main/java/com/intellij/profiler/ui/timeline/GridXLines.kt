/*
 * Produces the x values where vertical grid lines may be drawn. A step size is chosen from the
 * visible x range and the header's spacing, and values run from the snapped start to the visible
 * end.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.ValueIterable
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.findScale

class GridXLines(
  private val lineChart: XYLineChart,
  private val grid: Grid,
  private val header: TimelineComponent.Header,
  private val timeline: TimelineComponent
) : ValueIterable() {
  override fun iterator(): Iterator<*> {
    val scale = lineChart.findScale(grid.xMin.toLong(), grid.xMax.toLong(), header.spaceWidth)
    // first line is snapped to a multiple of scale counted from the range start
    val xMin = (grid.xMin.toLong() - timeline.range.start) / scale * scale + timeline.range.start
    val xMax = grid.xMax.toLong()
    // For example, a range start of 100, a grid xMin of 1250 and a scale of 500 give a first line
    // at 1100, then 1600, and so on up to xMax.
    return (xMin..xMax step scale.toLong()).iterator()
  }
}
