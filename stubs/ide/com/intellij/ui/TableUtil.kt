// Stand-in for the IDE platform's TableUtil
package com.intellij.ui

import javax.swing.JTable

object TableUtil {
  @JvmStatic fun scrollSelectionToVisible(table: JTable) {
    val row = table.selectedRow
    if (row >= 0) table.scrollRectToVisible(table.getCellRect(row, 0, true))
  }
  @JvmStatic fun selectRows(table: JTable, rows: IntArray) {
    table.clearSelection()
    rows.forEach { table.addRowSelectionInterval(it, it) }
  }
}
