// Stand-in for the IDE platform's TreeTableModel (a tree model with table columns)
package com.intellij.ui.treeStructure.treetable

import javax.swing.JTree
import javax.swing.tree.TreeModel

interface TreeTableModel : TreeModel {
  fun getColumnCount(): Int
  fun getColumnName(column: Int): String?
  fun getColumnClass(column: Int): Class<*> = Any::class.java
  fun getValueAt(node: Any?, column: Int): Any?
  fun isCellEditable(node: Any?, column: Int): Boolean = false
  fun setValueAt(aValue: Any?, node: Any?, column: Int) {}
  fun setTree(tree: JTree?) {}
}
