// Stand-in for the IDE platform's ListTableModel (a table model of items with column infos)
package com.intellij.util.ui

import javax.swing.SortOrder
import javax.swing.table.AbstractTableModel

open class ListTableModel<Item> @JvmOverloads constructor(vararg columnInfos: ColumnInfo<Item, *> = emptyArray(), items: List<Item> = ArrayList()) : AbstractTableModel() {
  var columnInfos: Array<ColumnInfo<Item, *>> = arrayOf(*columnInfos)
    private set
  private var myItems: MutableList<Item> = ArrayList(items)

  /**
   * Here selectedColumn is ignored and sortColumn stays -1, unlike the platform's constructor,
   * which sorts by that column in ascending order.
   */
  constructor(columnInfos: Array<ColumnInfo<Item, *>>, items: List<Item>, selectedColumn: Int) : this(*columnInfos, items = items)

  /** The column and order the rows are first sorted by (-1: unsorted). */
  var sortColumn: Int = -1
    private set
  var sortOrder: SortOrder = SortOrder.ASCENDING
    private set

  @Suppress("UNCHECKED_CAST")
  constructor(columnInfos: Array<out ColumnInfo<*, *>>, items: List<Item>, selectedColumn: Int, order: SortOrder) :
    this(*(columnInfos as Array<ColumnInfo<Item, *>>), items = items) {
    sortColumn = selectedColumn
    sortOrder = order
  }

  var items: List<Item>
    get() = myItems
    set(value) { myItems = ArrayList(value); fireTableDataChanged() }

  fun setColumnInfos(infos: Array<ColumnInfo<Item, *>>) { columnInfos = infos; fireTableStructureChanged() }
  fun getItem(row: Int): Item = myItems[row]
  fun addRow(item: Item) { myItems.add(item); fireTableRowsInserted(myItems.size - 1, myItems.size - 1) }
  fun removeRow(row: Int) { myItems.removeAt(row); fireTableRowsDeleted(row, row) }
  fun indexOf(item: Item): Int = myItems.indexOf(item)

  override fun getRowCount(): Int = myItems.size
  override fun getColumnCount(): Int = columnInfos.size
  override fun getColumnName(column: Int): String = columnInfos[column].name
  override fun getColumnClass(columnIndex: Int): Class<*> = columnInfos[columnIndex].getColumnClass()
  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? = columnInfos[columnIndex].valueOf(myItems[rowIndex])
  override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean = columnInfos[columnIndex].isCellEditable(myItems[rowIndex])
}
