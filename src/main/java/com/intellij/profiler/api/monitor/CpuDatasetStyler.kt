/*
 * Styles the CPU dataset of a line chart: sets its colors, then installs the panel's value dot
 * painter and a value display with a percent suffix as the chart's overlays.
 */
package com.intellij.profiler.api.monitor

import com.intellij.profiler.profilerMessage
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset
import java.awt.Color

internal class CpuDatasetStyler(private val lineChart: XYLineChart<Long, Double>,
                               private val panel: CpuAndMemoryPanel) : Function1<XYLineDataset<Long, Double>, Unit> {
  override fun invoke(dataset: XYLineDataset<Long, Double>) {
    dataset.lineColor = Color(98, 150, 85)
    // Same green as the line, with alpha 128 of 255, so the fill is about half transparent.
    dataset.fillColor = Color(98, 150, 85, 128)
    dataset.isModificationFirst = true
    // Assigning the list replaces any overlays the chart already had.
    lineChart.overlays = listOf(
      panel.ValueDotPainter(dataset, "%%", 0),
      ValueDisplay(dataset, profilerMessage("cpumemory.chart.cpu"), "%%", 0, true)
    )
  }
}
