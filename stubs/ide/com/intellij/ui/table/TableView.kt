// Stand-in for the IDE platform's TableView (a table over a list model of items)
package com.intellij.ui.table

import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.StatusText
import java.awt.Graphics
import javax.swing.DefaultRowSorter
import javax.swing.JTable
import javax.swing.RowSorter

open class TableView<Item> @JvmOverloads constructor(model: ListTableModel<Item> = ListTableModel()) : JTable(model) {
  init {
    autoCreateRowSorter = true
    updateRenderers()
  }

  val listTableModel: ListTableModel<Item> @Suppress("UNCHECKED_CAST") get() = model as ListTableModel<Item>
  val items: List<Item> get() = listTableModel.items

  var selectionMode: Int
    get() = selectionModel.selectionMode
    @JvmName("assignSelectionMode") set(value) { setSelectionMode(value) }

  /** How many rows are measured when column widths are computed. */
  var maxItemsForSizeCalculation: Int = Int.MAX_VALUE

  val emptyText: StatusText = StatusText(this)

  /** Whether rows are sorted again when the model changes. */
  open fun isSortOnUpdates(): Boolean = true

  fun setModelAndUpdateColumns(model: ListTableModel<Item>) {
    setModel(model)
    createDefaultColumnsFromModel()
    updateRenderers()
    (rowSorter as? DefaultRowSorter<*, *>)?.let { sorter ->
      sorter.sortsOnUpdates = isSortOnUpdates()
      if (model.sortColumn in 0 until model.columnCount) sorter.sortKeys = listOf(RowSorter.SortKey(model.sortColumn, model.sortOrder))
    }
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (rowCount == 0) emptyText.paint(this, g)
  }

  fun addSelection(item: Any?) {
    val i = listTableModel.items.indexOf(item)
    if (i >= 0) { val v = convertRowIndexToView(i); addRowSelectionInterval(v, v) }
  }

  /**
   * Empty here, so maxItemsForSizeCalculation has no effect; the platform recomputes column widths
   * from the column infos, measuring up to that many rows.
   */
  fun updateColumnSizes() {}

  private fun updateRenderers() {
    val m = model as? ListTableModel<*> ?: return
    for (i in 0 until columnModel.columnCount) {
      val info = m.columnInfos.getOrNull(columnModel.getColumn(i).modelIndex) ?: continue
      info.getRendererForAny()?.let { columnModel.getColumn(i).cellRenderer = it }
      info.preferredStringValue?.let { columnModel.getColumn(i).preferredWidth = getFontMetrics(font).stringWidth(it) + 20 }
    }
    (rowSorter as? javax.swing.table.TableRowSorter<*>)?.let { sorter ->
      for (i in m.columnInfos.indices) sorter.setComparator(i, m.columnInfos[i].comparatorForAny())
    }
  }

  fun getRow(row: Int): Item = listTableModel.getItem(convertRowIndexToModel(row))
  val selectedObject: Item? get() = selectedRow.takeIf { it >= 0 }?.let { getRow(it) }
  val selectedObjects: List<Item> get() = selectedRows.map { getRow(it) }

  fun setSelection(items: Collection<Item>) {
    clearSelection()
    for (item in items) {
      val i = listTableModel.items.indexOf(item)
      if (i >= 0) { val v = convertRowIndexToView(i); addRowSelectionInterval(v, v) }
    }
  }
}
