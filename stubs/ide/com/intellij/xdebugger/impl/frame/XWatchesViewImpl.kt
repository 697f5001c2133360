// Stand-in for the IDE platform's XWatchesViewImpl: the variables and watches tree of a debug tab.
package com.intellij.xdebugger.impl.frame

import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class XWatchesViewImpl {
  val root = DefaultMutableTreeNode("root")
  private val tree = JTree(DefaultTreeModel(root))

  fun getTree(): JTree = tree
}
