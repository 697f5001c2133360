/*
 * Has a single method, so a lambda can act as a printer; Default defers to the metric.
 */
package com.intellij.profiler.api

/**
 * Prints values of a metric.
 */
fun interface ValueMetricPrinter {
  fun print(metric: ValueMetric, value: Long): String

  /** The metric's own number format. */
  object Default : ValueMetricPrinter {
    /**
     * Uses formatValue, so no unit text is added here.
     */
    override fun print(metric: ValueMetric, value: Long): String = metric.formatValue(value)
  }
}
