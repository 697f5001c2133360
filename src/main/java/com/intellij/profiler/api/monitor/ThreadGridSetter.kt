/*
 * Sets up the thread count chart grid with the panel's shared vertical lines and integer
 * horizontal lines.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.XYLineChart

internal class ThreadGridSetter(private val panel: CpuAndMemoryPanel,
                               private val lineChart: XYLineChart<Long, Int>) : Function1<Grid<Long, Int>, Unit> {
  override fun invoke(grid: Grid<Long, Int>) {
    panel.xLines(grid, lineChart)
    // Horizontal lines come from an Int generator with a step of 50.
    grid.yLines = ChartUtils.generator(50)
  }
}
