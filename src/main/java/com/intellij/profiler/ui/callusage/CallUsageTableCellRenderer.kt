/*
 * Renders numeric call-usage table cells as right-aligned text, with a bar behind Percentage
 * values sized to their share of the column. One label instance serves every cell:
 * getTableCellRendererComponent resets the shared bar state, sets the colors and text for the
 * current value and returns itself. paintComponent then draws the background and bar before the
 * text.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.api.ValueMetricPrinter
import com.intellij.profiler.api.ValueMetricPrinterWithOptionalUnits
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.fractionToString
import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.ui.render.RenderingUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.JTable
import javax.swing.table.TableCellRenderer
import kotlin.math.max
import kotlin.math.roundToInt

internal class CallUsageTableCellRenderer(private val metric: ValueMetric, private val undefined: (() -> String)? = null) : JBLabel(), TableCellRenderer {
  companion object {
    const val SPACING_SIZE: Int = 8
  }

  private val SPARK_LINE_COLOR = JBColor(0xC2D6F6, 0x455563)

  private val percentage = PercentageState()

  private val metricPrinter = ValueMetricPrinterWithOptionalUnits(ValueMetricPrinter.Default)

  init {
    border = JBUI.Borders.empty(0, SPACING_SIZE / 2)
    horizontalAlignment = RIGHT
  }

  override fun getTableCellRendererComponent(
    table: JTable,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ): Component {
    val comp = this
    val width = table.columnModel.getColumn(column).width
    comp.background = RenderingUtil.getBackground(table, isSelected)
    comp.foreground = RenderingUtil.getForeground(table, isSelected)
    // Cleared first so a bar left from an earlier Percentage cell is not drawn under a cell of
    // another kind.
    percentage.clear()
    var s: String?
    when (value) {
      is Percentage -> {
        percentage.run {
          // Bar width is the column width times the fraction, rounded; e.g. a 200 px column and
          // 0.25 give 50 px.
          this.width = (width * value.value).roundToInt()
          x = 0
          color = if (isSelected) ColorUtil.mix(comp.background, comp.foreground, 0.2) else SPARK_LINE_COLOR
        }
        val number = value.natureValue
        s = if (number is Long) metricPrinter.print(metric, number)
        else formatValue(number)
      }
      is Long -> {
        s = metricPrinter.print(metric, value)
      }
      is SignedLong -> {
        // Positive values get a leading plus; zero and negative values are printed as the printer
        // returns them.
        s = value.value.let { longValue ->
          metricPrinter.print(metric, longValue)
            .let { if (longValue > 0) "+$it" else it }
        }
      }
      is DiffFactor -> {
        s = value.value.let { if (it.isInfinite()) profilerMessage("ui.flamechart.tooltip.added") else fractionToString(it, sign = true) }
      }
      else -> {
        if (!isSelected) {
          comp.foreground = UIUtil.getLabelDisabledForeground()
        }
        // Null values fall back to the undefined text, or to no text when no supplier was given.
        s = value?.let { nlsSafe(it) } ?: undefined?.invoke()
      }
    }
    comp.text = s
    return this
  }

  /**
   * Integers get grouping separators and floating values two decimals, in the default locale; e.g.
   * 1234567 gives 1,234,567 and 2.5 gives 2.50.
   */
  @NlsSafe
  private fun formatValue(value: Number): String =
    String.format(
      when (value) {
        is Int, is Long -> "%,d"
        is Float, is Double -> "%.2f"
        else -> "%s"
      }, value
    )

  @NlsSafe
  private fun nlsSafe(any: Any): String = any.toString()

  override fun isOpaque(): Boolean = false

  override fun paintComponent(g: Graphics) {
    // The label is not opaque, so the background is filled here before the bar and text.
    g.color = background
    g.fillRect(0, 0, width, height)
    g.color = percentage.color
    val pad = JBUI.scale(1)
    // The bar is inset by one scaled pixel at the top and bottom and is at least one pixel wide.
    g.fillRect(percentage.x, pad, max(percentage.width, 1), height - pad * 2)
    super.paintComponent(g)
  }

  private class PercentageState {
    var x: Int = 0
    var width: Int = 0
    var color: Color? = null

    fun updateState(x: Int, width: Int, color: Color?) {
      this.x = x
      this.width = width
      this.color = color
    }

    fun clear() {
      updateState(0, 0, null)
    }
  }
}
