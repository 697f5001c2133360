// Stand-in for the IDE platform's TreeHoverListener (remembers the tree row under the mouse)
package com.intellij.ui.hover

import java.awt.Component
import javax.swing.JTree

open class TreeHoverListener : HoverListener() {
  override fun mouseEntered(component: Component, x: Int, y: Int) = mouseMoved(component, x, y)
  override fun mouseMoved(component: Component, x: Int, y: Int) {
    val tree = component as? JTree ?: return
    val row = tree.getClosestRowForLocation(x, y)
    if (tree.getClientProperty(KEY) != row) {
      tree.putClientProperty(KEY, row)
      tree.repaint()
    }
  }
  override fun mouseExited(component: Component) {
    (component as? JTree)?.let { it.putClientProperty(KEY, -1); it.repaint() }
  }

  companion object {
    private const val KEY = "TreeHoverListener.row"
    @JvmField val DEFAULT = TreeHoverListener()
    @JvmStatic fun getHoveredRow(tree: JTree): Int = tree.getClientProperty(KEY) as? Int ?: -1
  }
}
