/*
 * Defines the table columns of a callees list. There is a method-name column, plus value columns
 * that read either a regular item's total or own value as a share of a given maximum, or a diff
 * item's change, old value, new value or factor. In each column, valueOf pulls the cell value from
 * an item and getComparator sorts items by the same field. getRenderer returns one renderer held
 * per column instance. The Long-valued diff columns share printValue for formatting, while the
 * share and factor columns pass their values to a call-usage renderer built for the metric.
 */
package com.intellij.profiler.ui.methodslist

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.api.ValueMetricPrinter
import com.intellij.profiler.api.ValueMetricPrinterWithOptionalUnits
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.callusage.CallUsageTableCellRenderer
import com.intellij.profiler.ui.callusage.DiffFactor
import com.intellij.profiler.ui.callusage.Percentage
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.util.ui.ColumnInfo
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.table.TableCellRenderer

/**
 * Item narrows which list entries a column accepts, and Aspect is the cell value type that valueOf
 * produces and the renderer receives. The metric drives the number formatting in printValue and
 * the renderers, and in most subclasses it also supplies the column title.
 */
internal sealed class CalleesListColumn<Item : CalleesListItem<BaseCallStackElement>, Aspect>(
  val metric: ValueMetric,
  name: String,
) : ColumnInfo<Item, Aspect>(name) {
  /**
   * Built once per column instance and used only by printValue, so every Long cell of a column is
   * formatted by the same printer.
   */
  private val metricPrinter: ValueMetricPrinter = ValueMetricPrinterWithOptionalUnits(ValueMetricPrinter.Default)

  /**
   * Each subclass builds this once and returns it from getRenderer for every row, so a single
   * renderer component is reused across all cells of the column.
   */
  protected abstract val renderer: TableCellRenderer

  /**
   * Declared as an extension on the renderer so all Long columns format alike. It clears the
   * border and right-aligns before appending the formatted number, so anything appended earlier,
   * such as the diff sign, stays in front of it.
   */
  protected fun ColoredTableCellRenderer.printValue(value: Long) {
    border = null
    textAlign = SwingConstants.RIGHT

    append(metricPrinter.print(metric, value))
  }

  internal class MethodNameColumn(
    val delegate: BaseCallStackElementRenderer,
    metric: ValueMetric,
  ) : CalleesListColumn<CalleesListItem<BaseCallStackElement>, BaseCallStackElement>(metric, profilerMessage("ui.column.method")) {
    override val renderer: ColoredTableCellRenderer = object : ColoredTableCellRenderer() {
      override fun customizeCellRenderer(
        table: JTable,
        value: Any?,
        selected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int,
      ) {
        // Any value that is not a stack element, including the null that valueOf returns for a
        // null item, leaves the cell blank.
        if (value !is BaseCallStackElement) return
        border = null

        // The delegate appends the element's text into this renderer and also receives the table
        // and the selection state.
        delegate.appendStackElementInRenderer(value, this, table, selected)
      }
    }

    override fun valueOf(item: CalleesListItem<BaseCallStackElement>?): BaseCallStackElement? {
      return item?.call
    }

    override fun getRenderer(item: CalleesListItem<BaseCallStackElement>?): ColoredTableCellRenderer {
      return renderer
    }

    /**
     * Sorts by the delegate's text for each element, compared with compareValues, rather than by
     * any numeric value.
     */
    override fun getComparator(): Comparator<CalleesListItem<BaseCallStackElement>> {
      return Comparator { a, b -> //  Compare by element text
        compareValues(delegate.getText(a.call), delegate.getText(b.call))
      }
    }
  }

  internal class ValueColumn(
    metric: ValueMetric,
    private val maxValue: Long,
  ) : CalleesListColumn<CalleesListItem.Regular<BaseCallStackElement>, Percentage>(metric, metric.columnTitle) {
    override val renderer: TableCellRenderer = CallUsageTableCellRenderer(metric)

    /**
     * The fraction is totalValue divided by the maximum passed in by the provider, and the raw
     * value is kept alongside it. For example, a total of 250 with a maximum of 1000 gives
     * Percentage(0.25, 250).
     */
    override fun valueOf(item: CalleesListItem.Regular<BaseCallStackElement>?): Percentage? {
      return item?.let {
        Percentage(it.totalValue.toDouble() / maxValue, it.totalValue)
      }
    }

    override fun getRenderer(item: CalleesListItem.Regular<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Regular<BaseCallStackElement>> {
      // Sorts on the raw total, which gives the same order as the fraction because every row is
      // divided by the same maximum.
      return compareBy { it.totalValue }
    }
  }

  internal class OwnValueColumn(
    metric: ValueMetric,
    private val maxValue: Long,
  ) : CalleesListColumn<CalleesListItem.Regular<BaseCallStackElement>, Percentage>(
    metric,
    profilerMessage("ui.column.own.method", metric.columnTitle)
  ) {
    override val renderer: TableCellRenderer = CallUsageTableCellRenderer(metric)

    /**
     * Same scheme as ValueColumn, but on ownValue, divided by the largest own value rather than by
     * the largest total.
     */
    override fun valueOf(item: CalleesListItem.Regular<BaseCallStackElement>?): Percentage? {
      return item?.let {
        Percentage(it.ownValue.toDouble() / maxValue, it.ownValue)
      }
    }

    override fun getRenderer(item: CalleesListItem.Regular<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Regular<BaseCallStackElement>> {
      return compareBy { it.ownValue }
    }
  }

  internal class DiffValueColumn(
    metric: ValueMetric,
  ) : CalleesListColumn<CalleesListItem.Diff<BaseCallStackElement>, Long>(
    metric,
    profilerMessage("ui.column.diff.method", metric.columnTitle)
  ) {
    override val renderer: ColoredTableCellRenderer = object : ColoredTableCellRenderer() {
      override fun customizeCellRenderer(
        table: JTable,
        value: Any?,
        selected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int,
      ) {
        if (value !is Long) return
        // Only positive changes get an explicit plus sign, so 42 shows as +42, while zero gets no
        // sign.
        if (value > 0) {
          append("+")
        }
        printValue(value)
      }
    }

    override fun valueOf(item: CalleesListItem.Diff<BaseCallStackElement>?): Long? {
      return item?.diffValue
    }

    override fun getRenderer(item: CalleesListItem.Diff<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Diff<BaseCallStackElement>> {
      return compareBy { it.diffValue }
    }
  }

  internal class OldValueColumn(
    metric: ValueMetric,
  ) : CalleesListColumn<CalleesListItem.Diff<BaseCallStackElement>, Long>(
    metric,
    profilerMessage("ui.column.old.method", metric.columnTitle)
  ) {
    override val renderer: ColoredTableCellRenderer = object : ColoredTableCellRenderer() {
      override fun customizeCellRenderer(
        table: JTable,
        value: Any?,
        selected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int,
      ) {
        if (value !is Long) return
        printValue(value)
      }
    }

    override fun valueOf(item: CalleesListItem.Diff<BaseCallStackElement>?): Long? {
      return item?.oldValue
    }

    override fun getRenderer(item: CalleesListItem.Diff<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Diff<BaseCallStackElement>> {
      return compareBy { it.oldValue }
    }
  }

  internal class NewValueColumn(
    metric: ValueMetric,
  ) : CalleesListColumn<CalleesListItem.Diff<BaseCallStackElement>, Long>(
    metric,
    profilerMessage("ui.column.new.method", metric.columnTitle)
  ) {
    override val renderer: ColoredTableCellRenderer = object : ColoredTableCellRenderer() {
      override fun customizeCellRenderer(
        table: JTable,
        value: Any?,
        selected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int,
      ) {
        if (value !is Long) return
        printValue(value)
      }
    }

    override fun valueOf(item: CalleesListItem.Diff<BaseCallStackElement>?): Long? {
      return item?.newValue
    }

    override fun getRenderer(item: CalleesListItem.Diff<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Diff<BaseCallStackElement>> {
      return compareBy { it.newValue }
    }
  }

  internal class DiffPercentColumn(
    metric: ValueMetric,
  ) : CalleesListColumn<CalleesListItem.Diff<BaseCallStackElement>, DiffFactor>(
    metric,
    profilerMessage("ui.column.diff.method.percents", metric.columnTitle)
  ) {
    override val renderer: TableCellRenderer = CallUsageTableCellRenderer(metric)

    override fun valueOf(item: CalleesListItem.Diff<BaseCallStackElement>?): DiffFactor? {
      // Wraps the item's factor unchanged, and the comparator below sorts on that same factor.
      return item?.let { DiffFactor(it.factor) }
    }

    override fun getRenderer(item: CalleesListItem.Diff<BaseCallStackElement>?): TableCellRenderer {
      return renderer
    }

    override fun getComparator(): Comparator<CalleesListItem.Diff<BaseCallStackElement>> {
      return compareBy { it.factor }
    }
  }
}
