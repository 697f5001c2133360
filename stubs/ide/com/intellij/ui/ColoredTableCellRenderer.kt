// Stand-in for the IDE platform's ColoredTableCellRenderer
package com.intellij.ui

import java.awt.Component
import javax.swing.JTable
import javax.swing.table.TableCellRenderer

abstract class ColoredTableCellRenderer : SimpleColoredComponent(), TableCellRenderer {
  override fun getTableCellRendererComponent(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
    clear()
    background = if (selected) table.selectionBackground else table.background
    foreground = if (selected) table.selectionForeground else table.foreground
    font = table.font
    customizeCellRenderer(table, value, selected, hasFocus, row, column)
    return this
  }

  protected abstract fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int)
}
