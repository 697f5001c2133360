/*
 * Styles the non-heap memory dataset the same way as the heap one, but with a purple color and its
 * own display title.
 */
package com.intellij.profiler.api.monitor

import com.intellij.profiler.profilerMessage
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset
import java.awt.Color

internal class NonHeapDatasetStyler(private val lineChart: XYLineChart<Long, Long>,
                                   private val panel: CpuAndMemoryPanel) : Function1<XYLineDataset<Long, Long>, Unit> {
  override fun invoke(dataset: XYLineDataset<Long, Long>) {
    dataset.label = "Used"
    dataset.lineColor = Color(151, 118, 169)
    // The fill reuses the line's purple at half opacity through the dataset's transparent helper.
    dataset.fillColor = dataset.transparent(Color(151, 118, 169), 0.5)
    dataset.isModificationFirst = true
    // Replaces the chart's overlays with a dot painter and a value display, both showing values
    // with an " MB" suffix.
    lineChart.overlays = listOf(
      panel.ValueDotPainter(dataset, " MB", 0),
      ValueDisplay(dataset, profilerMessage("cpumemory.chart.non.heap"), " MB", 0)
    )
  }
}
