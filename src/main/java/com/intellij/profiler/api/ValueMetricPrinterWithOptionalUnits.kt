/*
 * Prints values plainly for metrics with fixed units, otherwise delegates to a units-adding
 * wrapper around the same inner printer.
 */
package com.intellij.profiler.api

class ValueMetricPrinterWithOptionalUnits(private val innerPrinter: ValueMetricPrinter) : ValueMetricPrinter {
  private val innerUnitsPrinter = ValueMetricPrinterWithUnits(innerPrinter)

  override fun print(metric: ValueMetric, value: Long) =
    if (metric.hasFixedUnits) innerPrinter.print(metric, value)
    else innerUnitsPrinter.print(metric, value)
}
