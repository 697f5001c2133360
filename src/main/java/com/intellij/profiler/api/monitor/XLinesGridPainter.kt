/*
 * Decides, per x-axis grid value, whether a right-aligned vertical line is drawn and whether it
 * gets a time label.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.GridLine
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.findScale
import javax.swing.SwingConstants

class XLinesGridPainter(private val chart: XYLineChart<Long, *>, private val panel: CpuAndMemoryPanel) :
  (GridLine<Long, out Number, Long>) -> Unit {

  override fun invoke(xPainter: GridLine<Long, out Number, Long>) {
    val scale = chart.findScale(
      xPainter.xy.xMin,
      xPainter.xy.xMax,
      120)
    // With seconds -1 the offset from xMin is tested; otherwise the value is cut to whole
    // thousands, e.g. 12345 becomes 12000, which is drawn when scale is 3000.
    xPainter.paintLine = (if (panel.seconds == -1) xPainter.value -
                                                   xPainter.xy.xMin else (xPainter.value / 1000) * 1000) % scale == 0L
    xPainter.horizontalAlignment = SwingConstants.RIGHT

    if (xPainter.paintLine) {
      // Labels are set only while no dot painter holds a mouse location.
      val found = panel.dotPainters.find { it.mouseLocation != null }
      if (found == null) {
        xPainter.label = panel.time(xPainter.value)
      }
    }
  }
}
