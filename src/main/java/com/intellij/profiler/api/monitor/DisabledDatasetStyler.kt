/*
 * Greys out a dataset by giving it a dark gray line and a half-transparent gray fill. The chart
 * argument is accepted only to fit the per-chart dataset callback shape and is not read.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import com.intellij.ui.charts.LineDataset
import com.intellij.ui.charts.XYLineChart

internal object DisabledDatasetStyler : (XYLineChart<Long, *>, LineDataset<Long, *>) -> Unit {
  override fun invoke(chart: XYLineChart<Long, *>, dataset: LineDataset<Long, *>) {
    dataset.lineColor = JBColor.DARK_GRAY
    dataset.fillColor = ColorUtil.withAlpha(JBColor.GRAY, 0.5)
  }
}
