/*
 * Shared Swing helpers for the profiler views: applying one tool-window background to a tree table
 * and its scroll bars, measuring and formatting percentage text, and summing call-tree values.
 * Every summing helper follows one rule: a node with data yields its own value, while a node
 * without data adds up its direct children. The diff and proxy variants reuse that rule with
 * different extractors. The remaining helpers set up a filtering speed search, read the flame
 * graph style setting, trim lists in place and pick a usage-statistics descriptor for thread
 * selection.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.TreeNode
import com.intellij.profiler.model.ValueType
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.TableViewSpeedSearch
import com.intellij.ui.components.JBTreeTable
import com.intellij.ui.table.TableView
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.Color
import java.awt.event.MouseEvent
import java.util.Locale
import java.util.function.ToLongFunction
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants
import kotlin.math.abs
import kotlin.math.roundToInt

const val DEFAULT_TABLE_COLUMN_PROPORTION = 0.1f

@JvmField
val BACKGROUND: Color = JBUI.CurrentTheme.ToolWindow.background()

fun JBTreeTable.applyDefaultBackground() {
  table.background = BACKGROUND
  tree.background = BACKGROUND
  // The scroll pane is taken as the second component of the first OnePixelSplitter found inside
  // the tree table; the !! and the cast throw if that layout is absent.
  findTableScrollPane(this).apply {
    verticalScrollBar.background = BACKGROUND
    horizontalScrollBar.background = BACKGROUND
    getCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER).background = BACKGROUND
  }
}

private fun findTableScrollPane(root: JComponent) = UIUtil.findComponentOfType(root, OnePixelSplitter::class.java)!!
  .secondComponent as JScrollPane

/**
 * Returns the pixel width of the widest percentage text a column may show: "99.9%" when neither
 * expanded nor signed, "9999.9%" when both, and "999.9%" otherwise.
 */
fun JComponent.metricsStringWidth(isExpanded: Boolean, isSigned: Boolean = false): Int {
  val fm = getFontMetrics(font)
  // Compute maximum width for values string in percentage form.
  val value =
    if (isExpanded && isSigned) 9999.9
    else if (!isExpanded && !isSigned) 99.9
    else 999.9
  return String.format(Locale.US, "%.1f%%", value).let { fm.getStringBounds(it, null).width.roundToInt() }
}

@Suppress("HardCodedStringLiteral")
@NlsSafe
fun fractionToString(fraction: Double, minimumVisibleValue: Double = 0.01, sign: Boolean = false, useTimesForBigFractions: Boolean = false): String {
  require(minimumVisibleValue < 1.0) { "minimumVisibleValue should not be 1.0 or more" }

  // Examples: 0.004 with the default minimum gives "< 1%"; 2.0 with useTimesForBigFractions gives
  // "x3.0" because one is added; 0.125 gives "12.5%", or "+12.5%" with sign, while zero never gets
  // a plus.
  return when {
    abs(fraction) < minimumVisibleValue -> "< ${(minimumVisibleValue * 100).roundToInt()}%"
    fraction > 1.0 && useTimesForBigFractions -> String.format(Locale.US, "x%.1f", fraction + 1)
    else -> String.format(Locale.US, "%" + (if (sign && fraction != 0.0) "+" else "") + ".1f%%", fraction * 100)
  }
}

/**
 * The unchecked cast assumes children share the receiver's Node type; only direct children are
 * summed, not deeper levels.
 */
@Suppress("UNCHECKED_CAST")
fun <Node : TreeNode<@JvmWildcard CallWithValue<*>>> Node.sumOf(safeExtractor: ToLongFunction<Node>): Long =
  if (data != null) safeExtractor.applyAsLong(this)
  else children.sumOf { safeExtractor.applyAsLong(it as Node) }

fun TreeNode<out CallWithValue<*>>.valueOrSumOfChildrenValues(): Long = sumOf { it.data!!.value }

val MouseEvent.isZoomKeyDown: Boolean
  get() = isControlDown || isMetaDown

fun DiffCallTreeNode<*>.baselineValue() = sumOf { it.data!!.baselineValue }

fun DiffCallTreeNode<*>.newValue() = sumOf { it.data!!.newValue }

/**
 * The cast requires each wrapped value to be ValueType.Diff, otherwise a ClassCastException is
 * thrown.
 */
fun CommonTransformationsProxyCallTreeNode<*>.baselineValue() = sumOf { ((it.wrappedValue as ValueType.Diff).baselineValue) }

fun CommonTransformationsProxyCallTreeNode<*>.newValue() = sumOf { ((it.wrappedValue as ValueType.Diff).newValue) }

/**
 * The speed search filters the table rows instead of only moving the selection, and it is not
 * sticky; setupListeners runs after construction so that typing reaches it.
 */
fun <T> TableView<T>.filteringTableViewSpeedSearch(toString: (T) -> String?) = object : TableViewSpeedSearch<T>(this, null) {
  override fun getItemText(element: T): String? = toString(element)
  override fun isStickySearch(): Boolean = false
}.also {
  it.setupListeners()
  it.isFilteringMode = true
}

/**
 * True only under the new UI with the experimental flame graph style enabled in the common
 * profiler settings.
 */
fun isNewFlameGraphView() =
  ExperimentalUI.isNewUI() && (CommonProfilerUISettings.getInstance().state as CommonProfilerUiOptions).flameGraphState.experimentalStyleForNewUi
/**
 * Removes from the end, e.g. size 5 and n 2 leaves the first 3 elements; n equal to or above size
 * clears the list.
 */
internal fun MutableList<*>.dropLastInplace(n: Int) {
  val resultSize = size - n
  if (resultSize <= 0) {
    clear()
  }
  else {
    while (size > resultSize) {
      removeAt(lastIndex)
    }
  }
}

/**
 * The identity check means only the AllThreadsMerged object itself maps to THREAD_LIST_ATM.
 */
val ThreadInfo.selectThreadActionDescriptor: SnapshotActionFusDescriptor
  get() = if (this === AllThreadsMerged) {
    SnapshotActionFusDescriptor.THREAD_LIST_ATM
  } else {
    SnapshotActionFusDescriptor.THREAD_LIST_CUSTOM_THREAD
  }
