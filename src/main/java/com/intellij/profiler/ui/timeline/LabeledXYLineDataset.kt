/*
 * Wraps chart points of time and value together with the labeler that the slider uses.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.XYLineDataset

/** A chart dataset of the timeline header whose values the slider labels with [labeler]. */
class LabeledXYLineDataset(model: Iterable<Coordinates<Long, Double>>, val labeler: TimelineChartLabeler) : XYLineDataset<Long, Double>() {
  init {
    // The points are set once, when the dataset is built.
    data = model
  }
}
