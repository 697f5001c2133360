/*
 * Sets up the non-heap memory chart grid exactly like the heap one: shared vertical lines from the
 * panel plus a fixed-step generator.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.XYLineChart

internal class NonHeapGridSetter(private val panel: CpuAndMemoryPanel,
                                private val lineChart: XYLineChart<Long, Long>) : Function1<Grid<Long, Long>, Unit> {
  override fun invoke(grid: Grid<Long, Long>) {
    panel.xLines(grid, lineChart)
    // Horizontal lines come from a generator with a step of 512, the same as the heap chart.
    grid.yLines = ChartUtils.generator(512L)
  }
}
