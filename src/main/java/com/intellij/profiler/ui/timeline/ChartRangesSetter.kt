/*
 * Resets a line chart's ranges so the y axis spans 0 to 1 and the x axis spans the timeline's
 * default range.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.MinMax

internal object ChartRangesSetter : (MinMax<Long, Double>) -> Unit {
  override fun invoke(ranges: MinMax<Long, Double>) {
    ranges.yMin = 0.0
    ranges.yMax = 1.0
    ranges.xMin = TimelineComponent.DEFAULT_RANGE.start
    ranges.xMax = TimelineComponent.DEFAULT_RANGE.stop
  }
}
