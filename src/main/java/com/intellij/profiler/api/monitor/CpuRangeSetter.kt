/*
 * Pins the CPU chart's y axis to 0 through 100 whatever the data; x bounds stay untouched.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.MinMax

internal object CpuRangeSetter : Function1<MinMax<Long, Double>, Unit> {
  override fun invoke(ranges: MinMax<Long, Double>) {
    ranges.yMin = 0.0
    ranges.yMax = 100.0
  }
}
