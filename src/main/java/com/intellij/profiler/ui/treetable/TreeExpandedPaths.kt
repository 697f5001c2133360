/*
 * Records which paths of a tree are expanded so they can be carried across a model change. A
 * snapshot is taken below a root, and paths can then be added or rewritten onto the new model.
 * Each path can be checked against the tree's current model before it is used. Every change
 * returns a new instance rather than altering this one.
 */
package com.intellij.profiler.ui.treetable

import javax.swing.JTree
import javax.swing.tree.TreePath

/** Expanded paths of a tree, kept across a change of the tree's model and mapped onto the new paths. */
class TreeExpandedPaths private constructor(val paths: List<TreePath>) {
  /**
   * Appends without checking for duplicates; only updateAny drops them.
   */
  fun with(path: TreePath): TreeExpandedPaths = TreeExpandedPaths(paths + path)

  /** Maps every path with [transform]. */
  fun updateAny(transform: (TreePath) -> TreePath): TreeExpandedPaths = TreeExpandedPaths(paths.map(transform).distinct())

  companion object {
    /** The expanded paths below [root] (not [root] itself). */
    fun createOn(tree: JTree, root: TreePath): TreeExpandedPaths =
      TreeExpandedPaths(tree.getExpandedDescendants(root)?.toList()?.filter { it != root } ?: emptyList())

    /** Returns [path] when every node of it is a child of the node before it in the tree's model; throws otherwise. */
    fun requireExists(tree: JTree, path: TreePath): TreePath {
      val model = tree.model
      var node: Any? = null
      for (component in path.path) {
        require(node == null && component === model.root || node != null && model.getIndexOfChild(node, component) >= 0) {
          "No such path in the tree: $path"
        }
        node = component
      }
      return path
    }
  }
}
