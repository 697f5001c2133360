/*
 * Configures a chart grid so that GridXLines supplies its vertical line positions and GridXPainter
 * styles and labels them, with both built from the same chart, header and timeline.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.xPainter

class GridConfigurer(private val lineChart: XYLineChart,
                     private val header: TimelineComponent.Header,
                     private val timeline: TimelineComponent) : (Grid) -> Unit {
  override fun invoke(grid: Grid) {
    grid.xLines = GridXLines(lineChart, grid, header, timeline)
    grid.xPainter(GridXPainter(lineChart, header, timeline))
    grid.yOrigin = 1.0
  }
}
