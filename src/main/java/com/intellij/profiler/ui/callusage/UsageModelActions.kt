/*
 * Folds and unfolds call tree nodes in a JTree whose model must be MainCallTreeUIModel. Each
 * action records the expanded paths under the node, asks the model for the rewritten path, and,
 * only when a different path instance comes back, grafts the recorded paths onto it, re-expands
 * them and selects it.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.ui.CascadeExpansion
import com.intellij.profiler.ui.treetable.TreeExpandedPaths
import java.util.LinkedList
import javax.swing.JTree
import javax.swing.tree.TreePath

object UsageModelActions {

  fun fold(tree: JTree, path: TreePath) {
    val model = tree.model as MainCallTreeUIModel
    val foldedNode = model.getFoldedNode(path.lastPathComponent as CallUsageNode)
    // The state is taken before the model changes, since the old paths are gone afterwards.
    val state = TreeExpandedPaths.createOn(tree, path)
    if (tree.isExpanded(path)) state.with(path)

    val folded = model.foldPath(path, foldedNode)

    // Identity check: getting the same instance back means the model changed nothing.
    if (folded !== path) {
      val expandedPaths = state.updateAny { mergePaths(it, folded) }.paths
      if (expandedPaths.isNotEmpty()) CascadeExpansion.expandPathsWithoutCascade(tree, expandedPaths)
      tree.selectionPath = folded
    }
  }

  fun unfold(tree: JTree, path: TreePath) {
    val state = TreeExpandedPaths.createOn(tree, path)
    CascadeExpansion.expandPathWithoutCascade(tree, path.parentPath)

    val model = tree.model as MainCallTreeUIModel
    val unfolded = model.unfoldPath(path)

    if (unfolded !== path) {
      val expandedPaths = state.updateAny { mergePaths(it, unfolded) }.paths

      // With nothing recorded, the parent is still expanded so the unfolded node stays visible.
      if (expandedPaths.isNotEmpty()) CascadeExpansion.expandPathsWithoutCascade(tree, expandedPaths)
      else CascadeExpansion.expandPathWithoutCascade(tree, unfolded.parentPath)

      tree.selectionPath = unfolded
    }
  }

  /**
   * Keeps head's trailing components below the last node of tail and puts them under tail, e.g.
   * head [A,B,C,D] and tail [A,X,C] give [A,X,C,D].
   */
  private fun mergePaths(head: TreePath, tail: TreePath): TreePath {
    val path = LinkedList<Any?>()

    var ptr: TreePath? = head
    while (ptr != null) {
      if (ptr.lastPathComponent == tail.lastPathComponent) break
      path.add(0, ptr.lastPathComponent)
      ptr = ptr.parentPath
    }

    // If no match was found, head contributes nothing and the result equals tail.
    if (ptr == null) {
      path.clear()
    }

    ptr = tail
    while (ptr != null) {
      path.add(0, ptr.lastPathComponent)
      ptr = ptr.parentPath
    }

    return TreePath(path.toTypedArray())
  }
}
