// Stand-in for the IDE platform's DefaultTreeExpander
package com.intellij.ide

import com.intellij.util.ui.tree.TreeUtil
import javax.swing.JTree

open class DefaultTreeExpander(private val tree: JTree) : TreeExpander {
  override fun expandAll() = TreeUtil.expandAll(tree)
  override fun canExpand(): Boolean = tree.isShowing
  override fun collapseAll() = TreeUtil.collapseAll(tree, 0)
  override fun canCollapse(): Boolean = tree.isShowing
}
