// Stand-in for the IDE platform's JBTreeTable (a tree with a table of values beside it, rows kept in step)
package com.intellij.ui.components

import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTableModel
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableCellRenderer

open class JBTreeTable(model: TreeTableModel) : JComponent() {
  val tree: Tree = Tree(model)
  val table: JTable
  private val rowsModel = RowsModel()
  private val split = OnePixelSplitter(false, 0.7f)
  private var syncing = false
  /** The tree's header names the tree column and is as high as the table's, so each tree row sits beside its values. */
  private val treeHeader = object : JLabel(model.getColumnName(0)) {
    override fun getPreferredSize() = Dimension(super.getPreferredSize().width, table.tableHeader.preferredSize.height)
  }

  var model: TreeTableModel = model
    set(value) {
      field = value
      tree.model = value
      value.setTree(tree)
      rowsModel.fireTableStructureChanged()
      treeHeader.text = value.getColumnName(0)
      listenTo(value)
    }

  init {
    layout = BorderLayout()
    table = object : JTable(rowsModel) {
      override fun getRowHeight(): Int = tree.rowHeight.takeIf { it > 0 } ?: super.getRowHeight()
    }
    tree.rowHeight = 20
    table.rowHeight = 20
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
    table.fillsViewportHeight = true
    model.setTree(tree)
    listenTo(model)
    tree.addTreeExpansionListener(object : TreeExpansionListener {
      override fun treeExpanded(event: TreeExpansionEvent) = rowsModel.fireTableDataChanged()
      override fun treeCollapsed(event: TreeExpansionEvent) = rowsModel.fireTableDataChanged()
    })
    tree.addTreeSelectionListener {
      if (syncing) return@addTreeSelectionListener
      syncing = true
      try {
        val row = tree.leadSelectionRow
        if (row >= 0 && row < table.rowCount) table.setRowSelectionInterval(row, row) else table.clearSelection()
      } finally {
        syncing = false
      }
    }
    table.selectionModel.addListSelectionListener {
      if (syncing || it.valueIsAdjusting) return@addListSelectionListener
      syncing = true
      try {
        val row = table.selectedRow
        if (row >= 0) tree.setSelectionRow(row)
      } finally {
        syncing = false
      }
    }
    val treeScroll = JScrollPane(tree)
    val tableScroll = JScrollPane(table)
    // The corner between the scroll bars is a filler that takes the table's background.
    tableScroll.setCorner(JScrollPane.LOWER_RIGHT_CORNER, javax.swing.JPanel())
    tableScroll.verticalScrollBar.model = treeScroll.verticalScrollBar.model
    treeScroll.verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER
    treeScroll.setColumnHeaderView(treeHeader)
    split.firstComponent = treeScroll
    split.secondComponent = tableScroll
    add(split, BorderLayout.CENTER)
  }

  private fun listenTo(model: TreeTableModel) {
    model.addTreeModelListener(object : TreeModelListener {
      override fun treeNodesChanged(e: TreeModelEvent?) = rowsModel.fireTableDataChanged()
      override fun treeNodesInserted(e: TreeModelEvent?) = rowsModel.fireTableDataChanged()
      override fun treeNodesRemoved(e: TreeModelEvent?) = rowsModel.fireTableDataChanged()
      override fun treeStructureChanged(e: TreeModelEvent?) = rowsModel.fireTableDataChanged()
    })
  }

  fun setDefaultRenderer(columnClass: Class<*>, renderer: TableCellRenderer) = table.setDefaultRenderer(columnClass, renderer)
  fun setColumnProportion(proportion: Float) { split.proportion = 1f - proportion }
  fun getColumnProportion(): Float = 1f - split.proportion

  /** The table's rows are the tree's visible rows; column 0 of the model is the tree itself. */
  private inner class RowsModel : AbstractTableModel() {
    override fun getRowCount(): Int = tree.rowCount
    override fun getColumnCount(): Int = maxOf(0, model.getColumnCount() - 1)
    override fun getColumnName(column: Int): String? = model.getColumnName(column + 1)
    override fun getColumnClass(columnIndex: Int): Class<*> = model.getColumnClass(columnIndex + 1)
    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? =
      tree.getPathForRow(rowIndex)?.lastPathComponent?.let { model.getValueAt(it, columnIndex + 1) }
  }
}
