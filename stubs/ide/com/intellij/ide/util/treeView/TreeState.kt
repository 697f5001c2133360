// Stand-in for the IDE platform's TreeState (the expanded and selected paths of a tree)
package com.intellij.ide.util.treeView

import javax.swing.JTree
import javax.swing.tree.TreePath

class TreeState private constructor(private val expanded: List<List<Any?>>, private val selected: List<List<Any?>>) {
  fun applyTo(tree: JTree) {
    for (path in expanded) find(tree, path)?.let { tree.expandPath(it) }
    val paths = selected.mapNotNull { find(tree, it) }
    if (paths.isNotEmpty()) tree.selectionPaths = paths.toTypedArray()
  }

  fun applyTo(tree: JTree, root: Any?) = applyTo(tree)

  val isEmpty: Boolean get() = expanded.isEmpty() && selected.isEmpty()

  private fun find(tree: JTree, path: List<Any?>): TreePath? {
    val model = tree.model
    val root = model.root ?: return null
    if (path.isEmpty() || path[0].toString() != root.toString()) return null
    var current = TreePath(root)
    for (step in path.drop(1)) {
      val parent = current.lastPathComponent
      val child = (0 until model.getChildCount(parent)).map { model.getChild(parent, it) }.firstOrNull { it.toString() == step.toString() } ?: return null
      current = current.pathByAddingChild(child)
    }
    return current
  }

  companion object {
    @JvmStatic fun createOn(tree: JTree): TreeState = tree.model.root?.let { createOn(tree, TreePath(it)) } ?: TreeState(emptyList(), emptyList())

    @JvmStatic fun createOn(tree: JTree, rootPath: TreePath?): TreeState {
      val root = rootPath ?: return TreeState(emptyList(), emptyList())
      val expanded = tree.getExpandedDescendants(root)?.toList().orEmpty().map { p -> p.path.map { it.toString() } }
      val selected = tree.selectionPaths.orEmpty().map { p -> p.path.map { it.toString() } }
      return TreeState(expanded, selected)
    }

    /**
     * The root argument is ignored here, so the whole tree's state is recorded; the platform's
     * version records only from the given node down.
     */
    @JvmStatic fun createOn(tree: JTree, root: Any?): TreeState = createOn(tree)
  }
}
