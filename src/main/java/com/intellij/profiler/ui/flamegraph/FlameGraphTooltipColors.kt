/*
 * Theme-aware tooltip colors for the scale background, scale fill and text, each with light and
 * dark defaults overridable through the named UI keys.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ui.JBColor

object FlameGraphTooltipColors {
  val scaleBackground: JBColor = JBColor.namedColor("FlameGraph.Tooltip.scaleBackground", 0xEBEBEB, 0x363839)

  val scaleColor: JBColor = JBColor.namedColor("FlameGraph.Tooltip.scaleColor", 0xA7D1EC, 0x365880)

  val foreground: JBColor = JBColor.namedColor("FlameGraph.Tooltip.foreground", 0x000000, 0xBBBBBB)
}
