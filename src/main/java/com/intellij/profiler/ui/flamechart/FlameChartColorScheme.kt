/*
 * Lets each kind of flame chart node give one colour per ColorType.
 */
package com.intellij.profiler.ui.flamechart

import java.awt.Color

/**
 * Colours of a kind of flame chart node; null where the scheme has none for a [ColorType].
 */
interface FlameChartColorScheme {
  fun color(type: ColorType): Color?
}
