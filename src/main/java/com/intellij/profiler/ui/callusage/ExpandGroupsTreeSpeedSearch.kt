/*
 * Feeds TreeSpeedSearch a row-text function that expands each folded group row into the text of
 * all the calls it stands for, joined by spaces.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import com.intellij.profiler.ui.grouping.GroupingController
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.components.JBTreeTable
import javax.swing.tree.TreePath

/**
 * Speed search over the call tree that also finds the calls folded into a group row: such a row matches by the text
 * of every call it stands for. [controller] is the one folding the groups of this tree.
 */
class ExpandGroupsTreeSpeedSearch(
  private val controller: GroupingController,
  treeTable: JBTreeTable,
  toString: (TreePath) -> String,
) : TreeSpeedSearch(treeTable.tree, { path -> rowText(treeTable, path, toString) }) {
  init {
    setupListeners()
  }

  // The text function lives in the companion because it is passed to the superclass constructor,
  // before the instance exists.
  private companion object {
    fun rowText(treeTable: JBTreeTable, path: TreePath, toString: (TreePath) -> String): String {
      val group = path.lastPathComponent as? FoldingNodesGroup<*>
      val model = treeTable.tree.model as? CallTreeUIModel
      if (group == null || model == null || !group.isFolded) return toString(path)
      // Each folded node is rendered as a child of the group's parent, so with A, B and C folded,
      // typing any one call name matches the row.
      @Suppress("UNCHECKED_CAST")
      return model.getListOfNodesFoldedToRightNode(group as FoldingNodesGroup<BaseCallStackElement>)
        .joinToString(" ") { toString(path.parentPath.pathByAddingChild(it)) }
    }
  }
}
