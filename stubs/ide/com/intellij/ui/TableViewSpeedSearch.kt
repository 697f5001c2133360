// Stand-in for the IDE platform's TableViewSpeedSearch (type to select a matching table row)
package com.intellij.ui

import com.intellij.ui.table.TableView
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent

abstract class TableViewSpeedSearch<T>(private val table: TableView<T>) {
  init {
    table.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        val c = e.keyChar
        if (!c.isLetterOrDigit()) return
        for (row in 0 until table.rowCount) {
          val item = table.getRow(row)
          if (getItemText(item)?.contains(c, ignoreCase = true) == true) {
            table.setRowSelectionInterval(row, row)
            table.scrollRectToVisible(table.getCellRect(row, 0, true))
            break
          }
        }
      }
    })
  }

  protected abstract fun getItemText(element: T): String?
  fun setupListeners() {}
  fun setComparator(comparator: SpeedSearchComparator) {}
}
