/*
 * Border that paints nothing and only adds three pixels above and two below, scaled through
 * JBInsets; it reports itself as not opaque.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.util.ui.JBInsets
import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

class SearchToolbarBorder : Border {
  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) {
  }

  override fun getBorderInsets(c: Component?): Insets {
    return JBInsets(3, 0, 2, 0)
  }

  override fun isBorderOpaque(): Boolean {
    return false
  }
}
