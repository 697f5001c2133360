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

  @Suppress("UNCHECKED_CAST")
  internal fun comparatorForAny(): Comparator<Any?> {
    val c = getComparator() ?: return compareBy<Any?> { it?.toString() }
    return Comparator { a, b -> c.compare(a as Item, b as Item) }
  }

  override fun toString(): String = name
}
