/*
 * Measures how far an interval's midpoint, found by integer division, lies from mouse: start 10,
 * end 21, mouse 5 gives 10.
 */
package com.intellij.profiler.ui.timeline

import kotlin.math.abs

private class IntervalMidDistance(private val mouse: Long) : (TimelineModel.TimelineInterval) -> Long {
  override fun invoke(interval: TimelineModel.TimelineInterval): Long =
    abs((interval.start + interval.end) / 2 - mouse)
}
