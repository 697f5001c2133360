// Stand-in for the IDE platform's RenderingUtil
package com.intellij.ui.render

import java.awt.Color
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.UIManager

object RenderingUtil {
  /** Client property: the component that shares focus-dependent painting (selection colours) with this one. */
  @JvmField val FOCUSABLE_SIBLING: String = "RenderingUtil.FOCUSABLE_SIBLING"
  @JvmField val FOCUSABLE: String = "RenderingUtil.FOCUSABLE"

  /**
   * Focus is not considered here; the platform picks an inactive selection colour when the
   * component does not have focus.
   */
  @JvmStatic fun getBackground(tree: JTree, selected: Boolean): Color =
    if (selected) UIManager.getColor("Tree.selectionBackground") else tree.background
  @JvmStatic fun getForeground(tree: JTree, selected: Boolean): Color =
    if (selected) UIManager.getColor("Tree.selectionForeground") else tree.foreground
  @JvmStatic fun getBackground(table: JTable, selected: Boolean): Color = if (selected) table.selectionBackground else table.background
  @JvmStatic fun getForeground(table: JTable, selected: Boolean): Color = if (selected) table.selectionForeground else table.foreground
  @JvmStatic fun getBackground(list: JList<*>, selected: Boolean): Color = if (selected) list.selectionBackground else list.background
  @JvmStatic fun getForeground(list: JList<*>, selected: Boolean): Color = if (selected) list.selectionForeground else list.foreground
  @JvmStatic fun getBackground(tree: JTree): Color = tree.background
  @JvmStatic fun getForeground(tree: JTree): Color = tree.foreground
  @JvmStatic fun getHoverBackground(component: JComponent): Color? = Color(0xEDF5FC)
}
