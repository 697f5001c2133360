/*
 * Builds line-chart datasets over a fixed coordinate source: createDataset wraps the model in a
 * read-only dataset, or in a LabeledXYLineDataset when a labeler is given, then runs the customize
 * hook on the result before returning it.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.XYLineDataset

class ChartController(private val model: Iterable<Coordinates<Long, Double>>,
                      private val customize: (XYLineDataset<Long, Double>) -> Unit = {},
                      private val painter: TimelineChartLabeler? = null) {
  fun createDataset(): XYLineDataset<Long, Double> {
    val dataset: XYLineDataset<Long, Double> = if (painter == null) {
      object : XYLineDataset<Long, Double>() {
        override var data: Iterable<Coordinates<Long, Double>>
          get() = model
          set(value) {
            // Data always reads straight from the model, so any attempt to replace it fails at
            // runtime.
            error("Not supported")
          }
      }
    } else {
      LabeledXYLineDataset(model, painter)
    }
    // Runs on each newly built dataset, so every call returns a separate, already customized
    // instance.
    customize(dataset)
    return dataset
  }
}
