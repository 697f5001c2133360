// Stand-in for the IDE platform's ColoredTreeCellRenderer
package com.intellij.ui

import java.awt.Component
import javax.swing.JTree
import javax.swing.UIManager
import javax.swing.tree.TreeCellRenderer

abstract class ColoredTreeCellRenderer : SimpleColoredComponent(), TreeCellRenderer {
  protected var mySelected: Boolean = false
  protected var myFocused: Boolean = false
  protected var myTree: JTree? = null
  /** Set by a renderer that highlights speed search matches itself. */
  protected var myUsedCustomSpeedSearchHighlighting: Boolean = false

  override fun getTreeCellRendererComponent(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean): Component {
    clear()
    myTree = tree
    mySelected = selected
    myFocused = hasFocus
    background = if (selected) UIManager.getColor("Tree.selectionBackground") else tree.background
    foreground = if (selected) UIManager.getColor("Tree.selectionForeground") else tree.foreground
    font = tree.font
    // Nothing here highlights speed search matches afterwards, unlike the platform's renderer, so
    // myUsedCustomSpeedSearchHighlighting changes nothing.
    customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus)
    return this
  }

  abstract fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean)
}
