/*
 * Resolves one fixed foreground colour type against whichever flame chart colour scheme it is
 * given.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import java.awt.Color

class ForegroundColorLookup(private val foregroundType: ColorType) : (FlameChartColorScheme) -> Color? {
  override fun invoke(it: FlameChartColorScheme): Color? {
    // The result may be null, as the scheme lookup's nullable type allows.
    return it.color(foregroundType)
  }
}
