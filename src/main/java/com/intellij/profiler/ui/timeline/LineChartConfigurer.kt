/*
 * Sets up a timeline line chart in this order: fixed default ranges, then the model's chart
 * datasets copied into a new mutable list, then a grid that follows the timeline.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.grid
import com.intellij.ui.charts.ranges

class LineChartConfigurer(private val timeline: TimelineComponent, private val header: TimelineComponent.Header) : (XYLineChart) -> Unit {
  override fun invoke(lineChart: XYLineChart) {
    lineChart.ranges(ChartRangesSetter)
    lineChart.datasets = timeline.model.charts.toMutableList()
    lineChart.grid(GridConfigurer(lineChart, header, timeline))
  }
}
