/*
 * Sets up the heap memory chart grid, using the panel's shared vertical lines and a fixed-step
 * horizontal line generator.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.XYLineChart

internal class MemGridSetter(private val panel: CpuAndMemoryPanel,
                            private val lineChart: XYLineChart<Long, Long>) : Function1<Grid<Long, Long>, Unit> {
  override fun invoke(grid: Grid<Long, Long>) {
    panel.xLines(grid, lineChart)
    // Horizontal lines come from a generator with a step of 512 chart units.
    grid.yLines = ChartUtils.generator(512L)
  }
}
