/*
 * Keeps the components added by register. The first registered JTree decides which row is hovered,
 * and every component repaints on each change.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.hover.TreeHoverListener
import javax.swing.JComponent
import javax.swing.JTree

/**
 * Shares the hovered row between the tree and the chart of a timeline: their rows have the same heights, so the row
 * under the mouse in either is found in the tree and both are repainted.
 */
class HoverHighlighter {
  private val components = ArrayList<JComponent>()
  private val tree: JTree? get() = components.firstOrNull { it is JTree } as JTree?

  internal fun register(component: JComponent) {
    components += component
  }

  internal fun hover(y: Int) {
    // Without a registered tree, hovering does nothing.
    val tree = tree ?: return
    // Only the mouse's y is forwarded; x is passed as 0.
    TreeHoverListener.DEFAULT.mouseMoved(tree, 0, y)
    components.forEach { it.repaint() }
  }

  internal fun clear() {
    val tree = tree ?: return
    TreeHoverListener.DEFAULT.mouseExited(tree)
    components.forEach { it.repaint() }
  }
}
