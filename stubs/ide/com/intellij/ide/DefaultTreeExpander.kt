// Stand-in for the IDE platform's DefaultTreeExpander
package com.intellij.ide

import com.intellij.util.ui.tree.TreeUtil
import javax.swing.JTree

open class DefaultTreeExpander(private val tree: JTree) : TreeExpander {
  override fun expandAll() = expandAll(tree)
  protected open fun expandAll(tree: JTree) = TreeUtil.expandAll(tree)
  override fun canExpand(): Boolean = tree.isShowing
  override fun collapseAll() = collapseAll(tree, 0)
  protected open fun collapseAll(tree: JTree, keepSelectionLevel: Int) = TreeUtil.collapseAll(tree, keepSelectionLevel)
  override fun canCollapse(): Boolean = tree.isShowing
}
