/*
 * Turns a per-dataset action into a per-chart action: invoking it on a chart runs the action on
 * each of the chart's datasets in turn, passing the chart along as well.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.LineDataset
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset

class ForEachDataset<T : Number>(private val action: (XYLineChart<Long, *>, LineDataset<Long, T>) -> Unit) : (XYLineChart<Long, *>) -> Unit {
  override fun invoke(chart: XYLineChart<Long, *>) {
    for (dataset in chart.datasets) {
      action(chart, dataset as LineDataset<Long, T>)
    }
  }
}
