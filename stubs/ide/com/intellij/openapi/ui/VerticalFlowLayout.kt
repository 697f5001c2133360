// Stand-in for the IDE platform's VerticalFlowLayout (components one under another)
package com.intellij.openapi.ui

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager

open class VerticalFlowLayout @JvmOverloads constructor(
  private val alignment: Int = TOP,
  private val hGap: Int = 5,
  private val vGap: Int = 5,
  private val fillHorizontally: Boolean = true,
  private val fillVertically: Boolean = false,
) : LayoutManager {
  constructor(fillHorizontally: Boolean, fillVertically: Boolean) : this(TOP, 5, 5, fillHorizontally, fillVertically)
  constructor(alignment: Int, fillHorizontally: Boolean, fillVertically: Boolean) : this(alignment, 5, 5, fillHorizontally, fillVertically)

  override fun addLayoutComponent(name: String?, comp: Component?) {}
  override fun removeLayoutComponent(comp: Component?) {}

  override fun preferredLayoutSize(parent: Container): Dimension = size(parent) { it.preferredSize }
  override fun minimumLayoutSize(parent: Container): Dimension = size(parent) { it.minimumSize }

  private fun size(parent: Container, of: (Component) -> Dimension): Dimension {
    var w = 0
    var h = 0
    for (c in parent.components) if (c.isVisible) {
      val d = of(c); w = maxOf(w, d.width); h += d.height + vGap
    }
    val insets = parent.insets
    return Dimension(w + 2 * hGap + insets.left + insets.right, h + vGap + insets.top + insets.bottom)
  }

  /**
   * This ignores alignment and fillVertically, so components always stack from the top at their
   * preferred height. The platform's layout honours MIDDLE and BOTTOM and can stretch components
   * to fill.
   */
  override fun layoutContainer(parent: Container) {
    val insets = parent.insets
    var y = insets.top + vGap
    val width = parent.width - insets.left - insets.right - 2 * hGap
    for (c in parent.components) if (c.isVisible) {
      val d = c.preferredSize
      c.setBounds(insets.left + hGap, y, if (fillHorizontally) width else minOf(d.width, width), d.height)
      y += d.height + vGap
    }
  }

  companion object {
    const val TOP = 0
    const val MIDDLE = 1
    const val BOTTOM = 2
  }
}
