// Stand-in for the IDE platform's charts Grid (where a chart draws its grid lines and how it labels them)
package com.intellij.ui.charts

class Grid<X : Number, Y : Number> {
  var xLines: ValueIterable<X> = ChartUtils.enumerator()
  var yLines: ValueIterable<Y> = ChartUtils.enumerator()
  var xPainter: (GridLine<X, Y, X>.() -> Unit)? = null
  var yPainter: (GridLine<X, Y, Y>.() -> Unit)? = null
  var yOrigin: Y? = null

  fun xPainter(painter: GridLine<X, Y, X>.() -> Unit) { xPainter = painter }
  fun yPainter(painter: GridLine<X, Y, Y>.() -> Unit) { yPainter = painter }
}
