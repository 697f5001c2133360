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
    // keepSelectionLevel is ignored here, so every row below the root is collapsed; the platform's
    // version uses it to keep the selection in view.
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
  @JvmStatic fun treeNodeTraverser(root: javax.swing.tree.TreeNode?): JBTreeTraverser<Any> = JBTreeTraverser.from<Any> { node ->
    (node as javax.swing.tree.TreeNode).children().toList()
  }.withRoot(root)
  @JvmStatic fun treeTraverser(tree: JTree): JBTreeTraverser<Any> = JBTreeTraverser.from<Any> { node ->
    (0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it) }
  }.withRoot(tree.model.root)

  /**
   * Expands the nodes [visitor] walks into, waiting for children that are still loading; the promise gets the path
   * where the visitor stopped (INTERRUPT), or fails when the walk ends without it.
   */
  @JvmStatic fun promiseExpand(tree: JTree, visitor: com.intellij.ui.tree.TreeVisitor): org.jetbrains.concurrency.Promise<TreePath> {
    val promise = org.jetbrains.concurrency.AsyncPromise<TreePath>()
    val pending = Any()
    fun expandedChildren(path: TreePath): List<Any>? {
      tree.expandPath(path)
      val node = path.lastPathComponent
      val children = (0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it) }
      return if (children.any { it is com.intellij.ui.LoadingNode }) null else children
    }
    // Any action other than INTERRUPT or CONTINUE ends just this branch, so SKIP_SIBLINGS acts
    // like SKIP_CHILDREN here and the following siblings are still visited; the platform's walk
    // also skips those siblings.
    fun walk(path: TreePath): Any? = when (visitor.visit(path)) {
      com.intellij.ui.tree.TreeVisitor.Action.INTERRUPT -> if (expandedChildren(path) == null) pending else path
      com.intellij.ui.tree.TreeVisitor.Action.CONTINUE -> expandedChildren(path)?.firstNotNullOfOrNull { walk(path.pathByAddingChild(it)) } ?: pending.takeIf { expandedChildren(path) == null }
      else -> null
    }
    val listener = object : javax.swing.event.TreeModelListener {
      fun attempt() {
        if (promise.state != org.jetbrains.concurrency.Promise.State.PENDING) return
        val root = tree.model.root ?: return
        when (val result = walk(TreePath(root))) {
          pending -> return
          is TreePath -> promise.setResult(result)
          else -> promise.setError("Nothing to expand")
        }
        tree.model.removeTreeModelListener(this)
      }
      // once the tree has taken in the whole change (a loading node removed, then the children inserted)
      fun later() = javax.swing.SwingUtilities.invokeLater { attempt() }
      override fun treeNodesChanged(e: javax.swing.event.TreeModelEvent) = later()
      override fun treeNodesInserted(e: javax.swing.event.TreeModelEvent) = later()
      override fun treeNodesRemoved(e: javax.swing.event.TreeModelEvent) = later()
      override fun treeStructureChanged(e: javax.swing.event.TreeModelEvent) = later()
    }
    tree.model.addTreeModelListener(listener)
    javax.swing.SwingUtilities.invokeLater { listener.attempt() }
    return promise
  }
}
