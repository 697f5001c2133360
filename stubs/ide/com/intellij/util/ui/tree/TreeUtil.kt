// Stand-in for the IDE platform's TreeUtil
package com.intellij.util.ui.tree

import com.intellij.util.containers.JBTreeTraverser
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  @JvmStatic fun expand(tree: JTree, levels: Int) {
    var row = 0
    while (row < tree.rowCount) {
      val path = tree.getPathForRow(row)
      if (path.pathCount - (if (tree.isRootVisible) 1 else 2) < levels) tree.expandRow(row)
      row++
    }
  }
  @JvmStatic fun expandAll(tree: JTree) {
    var row = 0
    while (row < tree.rowCount) tree.expandRow(row++)
  }
  @JvmStatic fun collapseAll(tree: JTree, keepSelectionLevel: Int) {
    var row = tree.rowCount - 1
    while (row >= (if (tree.isRootVisible) 1 else 0)) tree.collapseRow(row--)
  }
  @JvmStatic fun getSelectedPathIfOne(tree: JTree?): TreePath? = tree?.selectionPaths?.singleOrNull()
  @JvmStatic fun moveSelectedRow(tree: JTree, direction: Int) {
    val row = (tree.leadSelectionRow + direction).coerceIn(0, tree.rowCount - 1)
    tree.setSelectionRow(row)
    tree.scrollRowToVisible(row)
  }
  @JvmStatic fun selectPath(tree: JTree, path: TreePath?) {
    if (path == null) return
    tree.expandPath(path.parentPath)
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
  @JvmStatic fun selectNode(tree: JTree, node: Any?) {
    val model = tree.model
    val root = model.root ?: return
    fun find(path: TreePath): TreePath? {
      if (path.lastPathComponent == node) return path
      val parent = path.lastPathComponent
      for (i in 0 until model.getChildCount(parent)) find(path.pathByAddingChild(model.getChild(parent, i)))?.let { return it }
      return null
    }
    selectPath(tree, find(TreePath(root)))
  }
  /** Walks the nodes of the expanded part of the tree. */
  @JvmStatic fun treeTraverser(tree: JTree): JBTreeTraverser<Any> = JBTreeTraverser.from<Any> { node ->
    (0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it) }
  }.withRoot(tree.model.root)
}
