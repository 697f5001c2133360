/*
 * Auto-expands chains of single-child nodes in a JTree. Each event first goes to the wrapped
 * statistics listener. Then, if the expanded node has exactly one child, that child is expanded,
 * which re-enters treeExpanded. count caps the depth of one chain, and the DISABLE_CASCADE client
 * property, set temporarily by the companion helpers, turns the cascade off.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.util.Key
import com.intellij.profiler.statistics.FusAwareTreeExpansionListener
import com.intellij.profiler.ui.treetable.TreeExpandedPaths
import com.intellij.ui.ClientProperty

import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.tree.TreePath

class CascadeExpansion(private val fusAwareListener: FusAwareTreeExpansionListener) : TreeExpansionListener {
  override fun treeExpanded(event: TreeExpansionEvent) {
    fusAwareListener.treeExpanded(event)

    val path = event.path
    val node = path.lastPathComponent
    val tree = event.source as JTree
    val model = tree.model

    // check if it was decided to avoid cascade
    if (count++ < MAX_EXPAND_SIZE && !ClientProperty.isTrue(tree, DISABLE_CASCADE) && model.getChildCount(node) == 1) {
      tree.expandPath(path.pathByAddingChild(model.getChild(node, 0)))
    }
    else {
      count = 0
    }
  }

  override fun treeCollapsed(event: TreeExpansionEvent) {
    fusAwareListener.treeCollapsed(event)
  }

  var count = 0

  companion object {
    const val MAX_EXPAND_SIZE = 100

    // Use to disable default behaviour on tree expand
    val DISABLE_CASCADE: Key<Boolean> = Key.create<Boolean>("disable auto expanding one child path")

    fun expandPathWithoutCascade(tree: JTree, path: TreePath) =
      expandPathsWithoutCascade(tree, listOf(path))

    fun expandPathsWithoutCascade(tree: JTree, paths: Collection<TreePath>) {
      val oldValue = tree.getClientProperty(DISABLE_CASCADE)
      tree.putClientProperty(DISABLE_CASCADE, true)
      try {
        paths.forEach { tree.expandPath(TreeExpandedPaths.requireExists(tree, it)) }
      } finally {
        // Restores the previous value even when an expansion throws, so nested calls to these
        // helpers leave the outer setting intact.
        tree.putClientProperty(DISABLE_CASCADE, oldValue)
      }
    }
  }
}
