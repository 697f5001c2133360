// Stand-in for the IDE platform's charts XYLineChart (a line chart of x/y datasets, with the hooks its setup block fills)
package com.intellij.ui.charts

import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.border.Border

open class XYLineChart<X : Number, Y : Number> : LineChart<X, Y, XYLineDataset<X, Y>>() {
  /** The component the chart is shown in; repainted with the chart. */
  var container: JComponent? = null

  /** Plot area insets: x = left, y = top, width = right, height = bottom (Int.MAX_VALUE: none). */
  var graphInsets: Rectangle? = null
    set(value) {
      field = value
      if (value != null) margins = Insets(value.y, value.x, if (value.height == Int.MAX_VALUE) 0 else value.height, value.width)
    }

  var graphBorder: Border? = null
    set(value) { field = value; component.border = value }

  /** Give the x range when it is not fixed in [ranges]. */
  var xMinRetriever: (() -> X)? = null
  var xMaxRetriever: (() -> X)? = null

  /** Gives the x values of the grid lines for the ranges shown (instead of [Grid.xLines]). */
  var xTickStepRetriever: ((MinMax<X, Y>) -> List<X>)? = null

  fun datasets(init: XYDataHolder<X, Y>.() -> Unit) = XYDataHolder(this).init()

  override fun findMinMax(): MinMax<X, Y> {
    val xy = super.findMinMax()
    if (!ranges.xMinInitialized) xMinRetriever?.let { xy.xMin = it() }
    if (!ranges.xMaxInitialized) xMaxRetriever?.let { xy.xMax = it() }
    // A chart with no data still shows its x axis.
    if (xy.yMin == null) xy.yMin = ranges.yMin
    if (xy.yMax == null) xy.yMax = ranges.yMax
    @Suppress("UNCHECKED_CAST")
    if (xy.yMin == null) xy.yMin = 0.0 as Y
    @Suppress("UNCHECKED_CAST")
    if (xy.yMax == null) xy.yMax = 1.0 as Y
    return xy
  }

  override fun xGridValues(xy: MinMax<X, Y>): Iterable<X> = xTickStepRetriever?.invoke(xy) ?: super.xGridValues(xy)

  override fun paintContent(g: Graphics2D, xy: MinMax<X, Y>) {
    super.paintContent(g, xy)
    container?.repaint()
  }
}
