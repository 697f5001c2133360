// Stand-in for the IDE platform's charts findScale (the step between labelled grid lines)
package com.intellij.ui.charts

/**
 * The smallest step of 1, 2 or 5 times a power of ten that keeps labelled grid lines over [min]..[max] at least
 * [minSpace] pixels apart in the chart's width.
 */
fun ChartWrapper<*, *>.findScale(min: Long, max: Long, minSpace: Int): Long {
  val span = (max - min).coerceAtLeast(1)
  val maxLines = (width / minSpace.coerceAtLeast(1)).coerceAtLeast(1)
  var power = 1L
  while (true) {
    for (m in longArrayOf(1, 2, 5)) {
      val step = m * power
      if (span / step <= maxLines) return step
    }
    power *= 10
  }
}
