// Stand-in for the IDE platform's HorizontalLayout (lays components out left to right in the LEFT, CENTER and RIGHT groups,
// each at its preferred width and the container's full height)
package com.intellij.ui.components.panels

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager2

/**
 * The alignment argument is ignored, so every component is stretched to the container's full
 * height; the platform's layout does that only by default and otherwise places components at the
 * top, centre or bottom.
 */
open class HorizontalLayout @JvmOverloads constructor(private val gap: Int, alignment: Int = 0) : LayoutManager2 {
  private val groups = HashMap<Component, String>()

  override fun addLayoutComponent(comp: Component, constraints: Any?) { groups[comp] = constraints as? String ?: LEFT }
  override fun addLayoutComponent(name: String?, comp: Component) = addLayoutComponent(comp, name)
  override fun removeLayoutComponent(comp: Component) { groups.remove(comp) }

  private fun shown(parent: Container, group: String) = parent.components.filter { it.isVisible && (groups[it] ?: LEFT) == group }
  private fun width(components: List<Component>) = components.sumOf { it.preferredSize.width } + gap * maxOf(0, components.size - 1)

  override fun preferredLayoutSize(parent: Container): Dimension {
    val insets = parent.insets
    val filled = listOf(LEFT, CENTER, RIGHT).map { shown(parent, it) }.filter { it.isNotEmpty() }
    return Dimension(filled.sumOf { width(it) } + gap * maxOf(0, filled.size - 1) + insets.left + insets.right,
                     (filled.flatten().maxOfOrNull { it.preferredSize.height } ?: 0) + insets.top + insets.bottom)
  }

  override fun minimumLayoutSize(parent: Container) = preferredLayoutSize(parent)
  override fun maximumLayoutSize(target: Container) = Dimension(Int.MAX_VALUE, Int.MAX_VALUE)

  override fun layoutContainer(parent: Container) {
    val insets = parent.insets
    val height = parent.height - insets.top - insets.bottom
    fun place(components: List<Component>, start: Int) = components.fold(start) { x, c ->
      c.setBounds(x, insets.top, c.preferredSize.width, height)
      x + c.preferredSize.width + gap
    }
    place(shown(parent, LEFT), insets.left)
    shown(parent, CENTER).let { place(it, (parent.width - width(it)) / 2) }
    shown(parent, RIGHT).let { place(it, parent.width - insets.right - width(it)) }
  }

  override fun getLayoutAlignmentX(target: Container) = 0.5f
  override fun getLayoutAlignmentY(target: Container) = 0.5f
  override fun invalidateLayout(target: Container) {}

  companion object {
    const val LEFT = "LEFT"
    const val CENTER = "CENTER"
    const val RIGHT = "RIGHT"
  }
}
