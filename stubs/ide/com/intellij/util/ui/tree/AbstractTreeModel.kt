// Stand-in for the IDE platform's AbstractTreeModel (a tree model that keeps its listeners)
package com.intellij.util.ui.tree

import com.intellij.openapi.Disposable
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

abstract class AbstractTreeModel : TreeModel, Disposable {
  protected val listeners = java.util.concurrent.CopyOnWriteArrayList<TreeModelListener>()

  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun dispose() = listeners.clear()

  protected fun treeStructureChanged(path: TreePath?, indices: IntArray?, children: Array<Any>?) {
    val e = TreeModelEvent(this, path, indices, children)
    listeners.forEach { it.treeStructureChanged(e) }
  }
  protected fun treeNodesChanged(path: TreePath?, indices: IntArray?, children: Array<Any>?) {
    val e = TreeModelEvent(this, path, indices, children)
    listeners.forEach { it.treeNodesChanged(e) }
  }
  protected fun treeNodesInserted(path: TreePath?, indices: IntArray?, children: Array<Any>?) {
    val e = TreeModelEvent(this, path, indices, children)
    listeners.forEach { it.treeNodesInserted(e) }
  }
  protected fun treeNodesRemoved(path: TreePath?, indices: IntArray?, children: Array<Any>?) {
    val e = TreeModelEvent(this, path, indices, children)
    listeners.forEach { it.treeNodesRemoved(e) }
  }
}
