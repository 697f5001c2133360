/*
 * Wraps another printer and appends the metric's unit, after a space, when the metric supplies
 * one.
 */
package com.intellij.profiler.api

class ValueMetricPrinterWithUnits(private val innerPrinter: ValueMetricPrinter) : ValueMetricPrinter {
  override fun print(metric: ValueMetric, value: Long): String =
    buildString {
      append(innerPrinter.print(metric, value))
      metric.formatUnit(value)?.let {
        append(' ')
        append(it)
      }
    }
}
