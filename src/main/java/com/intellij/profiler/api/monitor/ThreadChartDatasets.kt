/*
 * Fills a thread-count line chart with two half-transparent series, a stacked red "Daemon" series
 * and an orange "Total" series. Each series also sets the chart's value overlays.
 */
package com.intellij.profiler.api.monitor

import com.intellij.profiler.profilerMessage
import com.intellij.ui.JBColor
import com.intellij.ui.charts.XYDataHolder
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.dataset

class ThreadChartDatasets(private val lineChart: XYLineChart<Long, Int>, private val panel: CpuAndMemoryPanel) :
  (XYDataHolder<Long, Int>) -> Unit {

  override fun invoke(datasets: XYDataHolder<Long, Int>) {
    datasets.dataset {
      label = "Daemon"
      stacked = true
      lineColor = JBColor.RED
      fillColor = transparent(JBColor.RED, 0.5)
      isModificationFirst = true
      lineChart.overlays = listOf(
        panel.ValueDotPainter(this, "", -1)
      )
    }

    datasets.dataset {
      label = "Total"
      lineColor = JBColor.ORANGE
      fillColor = transparent(JBColor.ORANGE, 0.5)
      isModificationFirst = true
      // Assigning overlays here replaces the list set by the Daemon block, so after invoke only
      // these two overlays remain.
      lineChart.overlays = listOf(
        panel.ValueDotPainter(this, "", 0),
        ValueDisplay(this, profilerMessage("cpumemory.chart.threads"), "", 0)
      )
    }
  }
}
