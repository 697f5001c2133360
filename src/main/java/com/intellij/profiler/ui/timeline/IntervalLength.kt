/*
 * Gives an interval's length as the absolute value of end minus start, so reversed intervals still
 * measure positive.
 */
package com.intellij.profiler.ui.timeline

import kotlin.math.abs

private object IntervalLength : (TimelineModel.TimelineInterval) -> Long {
  override fun invoke(interval: TimelineModel.TimelineInterval) = abs(interval.end - interval.start)
}
