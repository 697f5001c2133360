/*
 * Supplies the background colour for a fixed colour type without needing a scheme argument.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColors
import java.awt.Color

class BackgroundColorParent(private val backgroundType: ColorType) : () -> Color {
  override fun invoke(): Color {
    // Always reads from the PARENT colour set, whatever scheme is current.
    return FlameChartColors.PARENT.color(backgroundType)
  }
}
