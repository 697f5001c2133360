/*
 * Adds the non-heap memory dataset to a chart's data holder, styled by NonHeapDatasetStyler, which
 * needs the same chart and panel.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.XYDataHolder
import com.intellij.ui.charts.XYLineChart

internal class NonHeapDatasetsConfigurer(private val lineChart: XYLineChart<Long, Long>,
                                        private val panel: CpuAndMemoryPanel) : Function1<XYDataHolder<Long, Long>, Unit> {
  override fun invoke(datasets: XYDataHolder<Long, Long>) {
    // The styler is built with this chart, so its overlays land on the chart that owns the new
    // dataset.
    ChartUtils.dataset(datasets, NonHeapDatasetStyler(lineChart, panel))
  }
}
