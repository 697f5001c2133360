/*
 * Base for color sets that register each named color in UIManager on first request and reuse the
 * registered value afterwards. New colors are lazy JBColors that pick the light, high-contrast or
 * dark value when they are used.
 */
package com.intellij.profiler.ui

import com.intellij.ide.ui.LafManager
import com.intellij.ui.JBColor

import java.awt.Color

import javax.swing.UIManager

abstract class ProfilerColors {
  protected fun color(name: String, rgb: Int, darkRGB: Int, hcRGB: Int): Color =
    color(name, Color(rgb), Color(darkRGB), Color(hcRGB))

  protected fun color(name: String, rgb: Color, darkRGB: Color, hcRGB: Color): Color {
    return color(name) { JBColor.lazy {
      when {
        JBColor.isBright() -> rgb
        // A bright theme is checked first, so the high-contrast value applies only under a
        // non-bright look and feel with that name.
        LafManager.getInstance().currentLookAndFeel?.name == "High contrast" -> hcRGB
        else -> darkRGB
      }
    } }
  }
  // Reuses a color already registered in UIManager, otherwise registers the provided one
  private fun color(name: String, colorProvider: () -> JBColor): Color {
    val color = UIManager.getColor(name)
    if (color == null) {
      val value = colorProvider()
      UIManager.put(name, value)
      return value
    }
    return color
  }
  protected fun exact(propertyName: String): JBColor = JBColor.namedColor(propertyName)
}
