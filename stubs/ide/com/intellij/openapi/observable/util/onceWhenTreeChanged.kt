// Stand-in for the IDE platform's JTree.onceWhenTreeChanged: runs the listener at the next change of the tree's model, once.
package com.intellij.openapi.observable.util

import javax.swing.JTree
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener

fun JTree.onceWhenTreeChanged(listener: () -> Unit) {
  val model = model
  model.addTreeModelListener(object : TreeModelListener {
    private fun once() {
      model.removeTreeModelListener(this)
      listener()
    }

    override fun treeNodesChanged(e: TreeModelEvent) = once()
    override fun treeNodesInserted(e: TreeModelEvent) = once()
    override fun treeNodesRemoved(e: TreeModelEvent) = once()
    override fun treeStructureChanged(e: TreeModelEvent) = once()
  })
}
