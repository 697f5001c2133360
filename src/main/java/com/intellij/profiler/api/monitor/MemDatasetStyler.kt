/*
 * Styles the heap memory dataset of a line chart: sets its label and blue colors, then installs
 * the panel's value dot painter and a value display with an " MB" suffix as overlays.
 */
package com.intellij.profiler.api.monitor

import com.intellij.profiler.profilerMessage
import com.intellij.ui.DarculaColors
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset

internal class MemDatasetStyler(private val lineChart: XYLineChart<Long, Long>,
                               private val panel: CpuAndMemoryPanel) : Function1<XYLineDataset<Long, Long>, Unit> {
  override fun invoke(dataset: XYLineDataset<Long, Long>) {
    dataset.label = "Used"
    dataset.lineColor = DarculaColors.BLUE
    val color = DarculaColors.BLUE
    // The same blue as the line at half opacity, made by the dataset's own transparent helper.
    dataset.fillColor = dataset.transparent(color, 0.5)
    dataset.isModificationFirst = true
    // Replaces every overlay the chart had; the suffix keeps its leading space so values read like
    // "256 MB".
    lineChart.overlays = listOf(
      panel.ValueDotPainter(dataset, " MB", 0),
      ValueDisplay(dataset, profilerMessage("cpumemory.chart.heap.memory"), " MB", 0)
    )
  }
}
