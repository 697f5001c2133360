/*
 * Resolves one fixed background colour type against whichever flame chart colour scheme it is
 * given.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import java.awt.Color

class BackgroundColorLookup(private val backgroundType: ColorType) : (FlameChartColorScheme) -> Color? {
  override fun invoke(it: FlameChartColorScheme): Color? {
    // The result may be null, as the scheme lookup's nullable type allows.
    return it.color(backgroundType)
  }
}
