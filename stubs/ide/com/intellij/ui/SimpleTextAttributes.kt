// Stand-in for the IDE platform's SimpleTextAttributes (style of a text fragment)
package com.intellij.ui

import java.awt.Color
import java.awt.Font

open class SimpleTextAttributes @JvmOverloads constructor(
  val style: Int,
  val fgColor: Color?,
  val waveColor: Color? = null,
  val bgColor: Color? = null,
) {
  constructor(bgColor: Color?, fgColor: Color?, waveColor: Color?, style: Int) : this(style, fgColor, waveColor, bgColor)

  val fontStyle: Int get() = style and (Font.BOLD or Font.ITALIC)
  fun derive(style: Int, fg: Color?, bg: Color?, wave: Color?): SimpleTextAttributes =
    SimpleTextAttributes(if (style == -1) this.style else style, fg ?: fgColor, wave ?: waveColor, bg ?: bgColor)

  companion object {
    const val STYLE_PLAIN = Font.PLAIN
    const val STYLE_BOLD = Font.BOLD
    const val STYLE_ITALIC = Font.ITALIC
    const val STYLE_SMALLER = 8
    const val STYLE_UNDERLINE = 16
    const val STYLE_WAVED = 32
    const val STYLE_STRIKEOUT = 64
    const val STYLE_SEARCH_MATCH = 256

    @JvmField val REGULAR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, null)
    @JvmField val REGULAR_BOLD_ATTRIBUTES = SimpleTextAttributes(STYLE_BOLD, null)
    @JvmField val REGULAR_ITALIC_ATTRIBUTES = SimpleTextAttributes(STYLE_ITALIC, null)
    @JvmField val GRAY_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, Color.gray)
    @JvmField val GRAY_SMALL_ATTRIBUTES = SimpleTextAttributes(STYLE_SMALLER, Color.gray)
    @JvmField val GRAYED_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, Color.gray)
    @JvmField val GRAY_ITALIC_ATTRIBUTES = SimpleTextAttributes(STYLE_ITALIC, Color.gray)
    @JvmField val GRAYED_ITALIC_ATTRIBUTES = SimpleTextAttributes(STYLE_ITALIC, Color.gray)
    @JvmField val GRAYED_BOLD_ATTRIBUTES = SimpleTextAttributes(STYLE_BOLD, Color.gray)
    @JvmField val ERROR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, Color.red)
    @JvmField val LINK_ATTRIBUTES = SimpleTextAttributes(STYLE_UNDERLINE, Color(0x2470B3))
    @JvmField val SELECTED_SIMPLE_CELL_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, null)

    // Takes a style and colour directly, where the platform's method reads them from a
    // TextAttributes object.
    @JvmStatic fun fromTextAttributes(style: Int, color: Color?): SimpleTextAttributes = SimpleTextAttributes(style, color)
  }
}
