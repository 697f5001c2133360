// Stand-in for the IDE platform's JBInsets
package com.intellij.util.ui

import java.awt.Insets

/**
 * The values stay unscaled, unlike the platform's JBInsets, which scales them for the screen.
 */
open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  val width: Int get() = left + right
  val height: Int get() = top + bottom

  companion object {
    @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
    @JvmStatic fun create(top: Int, left: Int): JBInsets = JBInsets(top, left, top, left)
    @JvmStatic fun removeFrom(rectangle: java.awt.Rectangle, insets: Insets?) {
      if (insets == null) return
      rectangle.x += insets.left; rectangle.y += insets.top
      rectangle.width -= insets.left + insets.right; rectangle.height -= insets.top + insets.bottom
    }
    @JvmStatic fun addTo(size: java.awt.Dimension, insets: Insets?) {
      if (insets == null) return
      size.width += insets.left + insets.right; size.height += insets.top + insets.bottom
    }
  }
}
