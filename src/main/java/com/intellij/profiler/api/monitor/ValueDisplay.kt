/*
 * Draws a text overlay on a line chart showing the newest y value of the dataset and, unless
 * onlyValue is set, the chart's current y maximum, each with a fixed number of decimals. The
 * prefix sits at the left margin and the numbers are right-aligned, both on a baseline 20 pixels
 * from the top.
 */
package com.intellij.profiler.api.monitor

import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.JBColor
import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.Dataset
import com.intellij.ui.charts.LineChart
import com.intellij.ui.charts.Overlay
import org.jetbrains.annotations.Nls
import java.awt.Graphics2D

internal class ValueDisplay<T : Number>(val data: Dataset<Coordinates<Long, T>>,
                                       @Nls val prefix: String,
                                       @NlsSafe val postfix: String,
                                       private val digits : Int = 2,
                                       private val onlyValue : Boolean = false): Overlay<LineChart<Long, T, *>>() {

  override fun paintComponent(g: Graphics2D) {
    // An empty dataset paints nothing.
    val current = data.data.lastOrNull()?: return

    // Nothing is drawn until the chart's y range has a maximum.
    if (chart.ranges.yMaxInitialized) {
      g.color = JBColor.foreground()
      g.drawString(prefix, chart.margins.left, 20)

      // The postfix becomes part of the format pattern itself; with digits 2, y 3.14159, yMax 10
      // and postfix " MB" this gives "3.14 / 10.00 MB".
      val values = if (onlyValue)
        "%.${digits}f${postfix}".format(current.y.toDouble())
      else
        "%.${digits}f / %.${digits}f${postfix}".format(current.y.toDouble(), chart.ranges.yMax.toDouble())
      val offset = g.fontMetrics.stringWidth(values)
      g.drawString(values, chart.width - chart.margins.left - offset, 20)
    }
  }
}
