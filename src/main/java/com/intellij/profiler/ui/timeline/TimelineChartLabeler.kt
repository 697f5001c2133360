/*
 * Gives the label that the slider shows for a chart point.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.Coordinates

/** Labels the point of a chart dataset under the timeline slider. */
interface TimelineChartLabeler {
  /**
   * Null means the point gets no label.
   */
  fun createLabel(coordinates: Coordinates<Long, Double>): String?

  /** Whether the slider marks the dataset's point it crosses. */
  val showPinpointToNearestCoordinate: Boolean get() = true
}
