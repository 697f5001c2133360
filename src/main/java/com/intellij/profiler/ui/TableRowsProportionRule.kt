/*
 * Rules for sharing a table's width among its columns, applied before each layout. The default
 * leaves widths to Swing; CustomFirst sizes the other columns to their content and gives the first
 * column what is left.
 */
package com.intellij.profiler.ui

import com.intellij.ui.table.TableView
import javax.swing.JTable

/** How a table shares its width among its columns. */
sealed class TableRowsProportionRule {
  abstract fun apply(table: JTable)

  /** Columns keep the widths Swing gives them. */
  class Default : TableRowsProportionRule() {
    override fun apply(table: JTable) {}
  }

  /** Every column but the first gets the width of its widest cell; the first column takes the rest. */
  class CustomFirst : TableRowsProportionRule() {
    override fun apply(table: JTable) {
      val columns = table.columnModel
      // A table with a single column has nothing to share.
      if (columns.columnCount < 2) return
      var others = 0
      for (c in 1 until columns.columnCount) {
        val header = columns.getColumn(c).headerValue?.toString().orEmpty()
        // The header text width plus 24 pixels is the least a column gets.
        var width = table.getFontMetrics(table.font).stringWidth(header) + 24
        // At most the view's maxItemsForSizeCalculation rows, or 100 for other tables, are
        // measured, and each cell adds 8 pixels.
        for (row in 0 until minOf(table.rowCount, (table as? TableView<*>)?.maxItemsForSizeCalculation ?: 100)) {
          val renderer = table.getCellRenderer(row, c)
          width = maxOf(width, table.prepareRenderer(renderer, row, c).preferredSize.width + 8)
        }
        columns.getColumn(c).preferredWidth = width
        others += width
      }
      // The first column gets the rest but at least 50; a table 600 wide with other columns of 150
      // and 120 gives it 330.
      columns.getColumn(0).preferredWidth = maxOf(table.width - others, 50)
    }
  }
}
