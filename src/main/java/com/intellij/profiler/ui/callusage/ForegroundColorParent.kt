/*
 * Supplies the foreground colour for a fixed colour type without needing a scheme argument.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColors
import java.awt.Color

class ForegroundColorParent(private val foregroundType: ColorType) : () -> Color {
  override fun invoke(): Color {
    // Always reads from the PARENT colour set, whatever scheme is current.
    return FlameChartColors.PARENT.color(foregroundType)
  }
}
