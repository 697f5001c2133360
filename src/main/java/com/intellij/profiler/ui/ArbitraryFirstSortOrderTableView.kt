/*
 * A table view that lets chosen columns sort descending on their first click and spreads column
 * widths by a rule before each layout. The view's sorter is swapped for its own on every
 * setRowSorter, and the sorter asks the view which columns start descending.
 */
package com.intellij.profiler.ui

import com.intellij.ui.table.TableView
import javax.swing.RowSorter
import javax.swing.SortOrder
import javax.swing.table.TableModel
import javax.swing.table.TableRowSorter

/**
 * A table view whose columns chosen by [descendingFirst] (by the class of their column info) sort in descending order on
 * the first click; the other columns start ascending as usual.
 */
open class ArbitraryFirstSortOrderTableView<Item>(private val descendingFirst: (Class<*>) -> Boolean) : TableView<Item>() {
  open val proportionRule: TableRowsProportionRule = TableRowsProportionRule.Default()

  override fun setRowSorter(sorter: RowSorter<out TableModel>?) {
    // Only a plain TableRowSorter is replaced, and one already replaced is kept, so it is never
    // wrapped twice.
    super.setRowSorter(if (sorter is TableRowSorter<*> && sorter !is FirstOrderRowSorter) FirstOrderRowSorter(sorter.model, this) else sorter)
  }

  override fun doLayout() {
    // The rule sets preferred widths before layout, so Swing lays out with them.
    proportionRule.apply(this)
    super.doLayout()
  }

  private class FirstOrderRowSorter(model: TableModel, private val view: ArbitraryFirstSortOrderTableView<*>) : TableRowSorter<TableModel>(model) {
    override fun toggleSortOrder(column: Int) {
      val current = sortKeys.firstOrNull()
      val info = view.listTableModel.columnInfos.getOrNull(column)
      // A click on a column that is not the current primary sort key, with a column info that asks
      // for it, sorts descending and drops the other keys; a second click on the same column goes
      // to the default toggle, which turns it ascending.
      if ((current == null || current.column != column) && info != null && view.descendingFirst(info.javaClass)) {
        sortKeys = listOf(SortKey(column, SortOrder.DESCENDING))
      }
      else {
        super.toggleSortOrder(column)
      }
    }
  }
}
