// Stand-in for the IDE platform's EmptyIcon (a blank icon of a given size)
package com.intellij.util.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class EmptyIcon(private val width: Int, private val height: Int = width) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {}
  /**
   * The size is kept unscaled, unlike the platform's EmptyIcon, which scales it with the UI.
   */
  override fun getIconWidth(): Int = width
  override fun getIconHeight(): Int = height

  companion object {
    @JvmField val ICON_16: EmptyIcon = EmptyIcon(16)
    @JvmField val ICON_0: EmptyIcon = EmptyIcon(0)
    @JvmStatic fun create(size: Int): EmptyIcon = EmptyIcon(size)
    @JvmStatic fun create(width: Int, height: Int): EmptyIcon = EmptyIcon(width, height)

    /** A blank 16x16 icon standing for missing art; [name] is its description. */
    @JvmStatic fun placeholder(name: String): Icon = object : EmptyIcon(16) {
      override fun toString(): String = name
    }
  }
}
