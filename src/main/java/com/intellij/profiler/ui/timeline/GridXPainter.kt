/*
 * Decides for each candidate grid line whether it is drawn and what label it shows. It repeats the
 * scale computation used in GridXLines on the line's visible x range, and it paints and labels
 * only values that are a whole multiple of the scale from the range start.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.GridLine
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.findScale
import javax.swing.SwingConstants

class GridXPainter(private val lineChart: XYLineChart,
                   private val header: TimelineComponent.Header,
                   private val timeline: TimelineComponent) : (GridLine) -> Unit {
  override fun invoke(gridLine: GridLine) {
    val scale = lineChart.findScale(gridLine.xy.xMin.toLong(), gridLine.xy.xMax.toLong(), header.spaceWidth)
    // For example, with a range start of 100 and a scale of 500, the value 1100 is painted and the
    // value 1350 is not.
    gridLine.paintLine = (gridLine.value.toLong() - timeline.range.start) % scale == 0L
    gridLine.verticalAlignment = SwingConstants.BOTTOM
    gridLine.horizontalAlignment = SwingConstants.RIGHT

    if (gridLine.paintLine) {
      gridLine.label = timeline.timeFormatter.convert(scale, gridLine.value.toLong())
    }
  }
}
