// Stand-in for the IDE platform's ColumnInfo (a table column over items)
package com.intellij.util.ui

import javax.swing.table.TableCellRenderer

abstract class ColumnInfo<Item, Aspect>(open val name: String) {
  abstract fun valueOf(item: Item?): Aspect?
  open fun getComparator(): Comparator<Item>? = null
  open fun getRenderer(item: Item?): TableCellRenderer? = null
  open fun getColumnClass(): Class<*> = String::class.java
  open fun isCellEditable(item: Item?): Boolean = false
  open fun setValue(item: Item?, value: Aspect?) {}
  open val preferredStringValue: String? get() = null
  open fun getWidth(table: javax.swing.JTable): Int = -1
  open fun getTooltipText(): String? = null

  @Suppress("UNCHECKED_CAST")
  internal fun getRendererForAny(): TableCellRenderer? = getRenderer(null)

  /**
   * How the table's row sorter orders this column's cell values: a sorter compares values, not items, so comparable
   * values go in their natural order and others by their text.
   */
  @Suppress("UNCHECKED_CAST")
  internal fun comparatorForAny(): Comparator<Any?> = Comparator { a, b ->
    if (a is Comparable<*> && b != null && a.javaClass == b.javaClass) (a as Comparable<Any>).compareTo(b)
    else compareValues(a?.toString(), b?.toString())
  }

  override fun toString(): String = name
}
