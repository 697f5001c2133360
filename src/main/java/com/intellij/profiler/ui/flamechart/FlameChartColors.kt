/*
 * Gives each kind of flame chart node one fixed colour per ColorType. Each colour holds a light
 * theme value and a dark theme value. getFireColor blends a fill between two fixed colours by the
 * node's share.
 */
package com.intellij.profiler.ui.flamechart

import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import java.awt.Color

/**
 * The flame chart's colour schemes: [REGULAR] nodes, nodes below the filter threshold ([FILTERED]), and the [PARENT]
 * colours used where a node's own scheme has none. [getFireColor] gives the fill of a node by its share of all calls.
 */
enum class FlameChartColors(
  private val background: Color,
  private val foreground: Color,
  private val border: Color,
  private val searchFocusedBorder: Color,
) : FlameChartColorScheme {
  /**
   * JBColor takes the light theme colour first and the dark theme colour second.
   */
  REGULAR(JBColor(Color(0xFFD27F), Color(0x8C6A2B)), JBColor.BLACK, JBColor(Color(0x9C7A3B), Color(0x4A3A1B)), JBColor.BLUE),
  FILTERED(JBColor(Color(0xE4E4E4), Color(0x45484A)), JBColor.GRAY, JBColor(Color(0xC9C9C9), Color(0x3C3F41)), JBColor.BLUE),
  PARENT(JBColor(Color(0xF0F0F0), Color(0x3C3F41)), JBColor.BLACK, JBColor(Color(0xB0B0B0), Color(0x2B2B2B)), JBColor.BLUE);

  /**
   * Every ColorType is covered, so unlike the interface this never returns null.
   */
  override fun color(type: ColorType): Color = when (type) {
    ColorType.BACKGROUND -> background
    ColorType.FOREGROUND -> foreground
    ColorType.BORDER -> border
    ColorType.SEARCH_FOCUSED_BORDER -> searchFocusedBorder
  }

  companion object {
    /**
     * COLD is the colour at fraction 0 and HOT the colour at fraction 1; a fraction of 1.7 is
     * clamped to 1 and gives HOT.
     */
    private val COLD = Color(0xFFE08A)
    private val HOT = Color(0xE8532B)

    /**
     * Yellow for small shares, turning to red as [fraction] (0..1) of all calls grows; values outside are clamped.
     */
    fun getFireColor(fraction: Double): Color = ColorUtil.mix(COLD, HOT, fraction.coerceIn(0.0, 1.0))
  }
}
