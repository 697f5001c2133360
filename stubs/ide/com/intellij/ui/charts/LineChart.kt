// Stand-in for the IDE platform's charts LineChart (datasets drawn as lines, optionally filled and stacked)
package com.intellij.ui.charts

import java.awt.BasicStroke
import java.awt.Graphics2D
import java.awt.geom.Path2D

open class LineChart<X : Number, Y : Number, D : LineDataset<X, Y>> : ChartWrapper<X, Y>() {
  var datasets: List<D> = ArrayList()
    set(value) { field = ArrayList(value) }

  override fun findMinMax(): MinMax<X, Y> {
    val found = MinMax<X, Y>()
    for (dataset in datasets) for (c in dataset.data) found.process(c.x, c.y)
    return found.overriddenBy(ranges)
  }

  override fun paintContent(g: Graphics2D, xy: MinMax<X, Y>) {
    val stackedBase = HashMap<Double, Double>()
    for (dataset in datasets) {
      val points = dataset.data.sortedBy { it.x.toDouble() }
      if (points.isEmpty()) continue
      val line = Path2D.Double()
      val base = ArrayList<Pair<Double, Double>>()
      for ((i, c) in points.withIndex()) {
        val below = if (dataset.stacked) stackedBase[c.x.toDouble()] ?: 0.0 else 0.0
        val top = c.y.toDouble() + below
        if (dataset.stacked) stackedBase[c.x.toDouble()] = top
        val p = location(xy, c.x.toDouble(), top)
        if (i == 0) line.moveTo(p.first, p.second) else line.lineTo(p.first, p.second)
        base += location(xy, c.x.toDouble(), below)
      }
      dataset.fillColor?.let { fill ->
        val area = Path2D.Double(line)
        for ((x, y) in base.asReversed()) area.lineTo(x, y)
        area.closePath()
        g.color = fill
        g.fill(area)
      }
      g.color = dataset.lineColor ?: g.color
      g.stroke = BasicStroke(1.5f)
      g.draw(line)
    }
  }

  private fun location(xy: MinMax<X, Y>, x: Double, y: Double): Pair<Double, Double> {
    val w = (width - margins.left - margins.right).coerceAtLeast(1)
    val h = (height - margins.top - margins.bottom).coerceAtLeast(1)
    val xSpan = (xy.xMax.toDouble() - xy.xMin.toDouble()).takeIf { it != 0.0 } ?: 1.0
    val ySpan = (xy.yMax.toDouble() - xy.yMin.toDouble()).takeIf { it != 0.0 } ?: 1.0
    return (margins.left + (x - xy.xMin.toDouble()) / xSpan * w) to (margins.top + h - (y - xy.yMin.toDouble()) / ySpan * h)
  }
}
