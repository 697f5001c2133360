// Stand-in for the IDE platform's JBFont
package com.intellij.util.ui

import java.awt.Font
import javax.swing.UIManager

class JBFont private constructor(font: Font) : Font(font) {
  override fun deriveFont(size: Float): JBFont = JBFont(super.deriveFont(size))
  fun asBold(): JBFont = JBFont(deriveFont(BOLD))
  fun asPlain(): JBFont = JBFont(deriveFont(PLAIN))
  fun asItalic(): JBFont = JBFont(deriveFont(ITALIC))
  fun biggerOn(size: Float): JBFont = JBFont(deriveFont(size2D + size))
  fun lessOn(size: Float): JBFont = JBFont(deriveFont(size2D - size))

  companion object {
    @JvmStatic fun label(): JBFont = JBFont(UIManager.getFont("Label.font") ?: Font(Font.DIALOG, PLAIN, 13))
    @JvmStatic fun small(): JBFont = label().lessOn(2f)
    @JvmStatic fun regular(): JBFont = label()
    @JvmStatic fun create(font: Font): JBFont = JBFont(font)
  }
}
