/*
 * Sets up the CPU chart grid, taking vertical lines from the panel's shared helper and adding
 * fixed horizontal lines.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.XYLineChart

internal class CpuGridSetter(private val panel: CpuAndMemoryPanel,
                            private val lineChart: XYLineChart<Long, Double>) : Function1<Grid<Long, Double>, Unit> {
  override fun invoke(grid: Grid<Long, Double>) {
    panel.xLines(grid, lineChart)
    // Five lines at each quarter, matching the 0 to 100 y range that CpuRangeSetter fixes.
    grid.yLines = ChartUtils.enumerator(0.0, 25.0, 50.0, 75.0, 100.0)
  }
}
