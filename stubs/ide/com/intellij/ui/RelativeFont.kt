// Stand-in for the IDE platform's RelativeFont
package com.intellij.ui

import java.awt.Component
import java.awt.Font

class RelativeFont private constructor(private val scale: Float, private val style: Int?) {
  fun <T : Component> install(component: T): T { component.font = derive(component.font); return component }
  fun derive(font: Font?): Font? = font?.let { f -> f.deriveFont(style ?: f.style, f.size2D * scale) }
  fun small(): RelativeFont = RelativeFont(scale * SMALL_SCALE, style)
  fun large(): RelativeFont = RelativeFont(scale * 1.2f, style)
  fun bold(): RelativeFont = RelativeFont(scale, Font.BOLD)
  fun plain(): RelativeFont = RelativeFont(scale, Font.PLAIN)

  companion object {
    private const val SMALL_SCALE = 0.85f
    @JvmField val NORMAL = RelativeFont(1f, null)
    @JvmField val SMALL = RelativeFont(SMALL_SCALE, null)
    @JvmField val BOLD = RelativeFont(1f, Font.BOLD)
    @JvmField val PLAIN = RelativeFont(1f, Font.PLAIN)
    @JvmField val LARGE = RelativeFont(1.2f, null)
  }
}
