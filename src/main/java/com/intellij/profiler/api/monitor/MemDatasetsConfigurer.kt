/*
 * Adds the heap memory dataset to a chart's data holder, styled by MemDatasetStyler, which needs
 * the same chart and panel.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.XYDataHolder
import com.intellij.ui.charts.XYLineChart

internal class MemDatasetsConfigurer(private val lineChart: XYLineChart<Long, Long>,
                                    private val panel: CpuAndMemoryPanel) : Function1<XYDataHolder<Long, Long>, Unit> {
  override fun invoke(datasets: XYDataHolder<Long, Long>) {
    // The styler gets this chart, so the overlays it installs go onto the same chart that owns the
    // dataset.
    ChartUtils.dataset(datasets, MemDatasetStyler(lineChart, panel))
  }
}
