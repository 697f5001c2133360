/*
 * Draws each call-tree row as a colored percentage of the tree root's value, then a fixed icon and
 * the call's text. customizeCellRenderer unwraps the row's TreeNode data into a CallWithValue and
 * skips the percentage for diff items. It hands stack-element text to the injected
 * BaseCallStackElementRenderer, passing this component, the tree and the selection state.
 * appendPercentage pads after the percentage so call names line up across rows.
 */
package com.intellij.profiler.ui.calltree

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.TreeNode
import com.intellij.profiler.model.diff.DiffCallWithValue
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.fractionToString
import com.intellij.profiler.ui.metricsStringWidth
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes

import java.awt.Font
import javax.swing.Icon
import javax.swing.JTree

class CallWithValuePercentageWithMetricTreeRenderer(
  private val componentIcon: Icon,
  private val callStackElementRenderer: BaseCallStackElementRenderer
) : ColoredTreeCellRenderer() {
  override fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean) {
    // Any value that is not a TreeNode carrying a CallWithValue is shown as plain toString text,
    // without icon or percentage.
    val item = (value as? TreeNode<*>)?.data as? CallWithValue<*>
    if (item == null) {
      append(value.toString())
      return
    }

    myUsedCustomSpeedSearchHighlighting = true
    setIcon(componentIcon)
    // Diff items get no percentage; only plain values are measured against the root.
    if (item !is DiffCallWithValue<*>) {
      val root = (tree.model.root as? TreeNode<*>)?.data as? CallWithValue<*>
      if (root != null) appendPercentage(this, root, item)
    }
    append("  ")

    val call = item.call
    if (call is BaseCallStackElement) {
      callStackElementRenderer.appendStackElementInRenderer(call, this, tree, selected)
    }
    else {
      append(item.toString())
    }
  }

  private fun appendPercentage(component: SimpleColoredComponent, root: CallWithValue<*>, item: CallWithValue<*>) {
    val width = component.metricsStringWidth(isExpanded = component.icon != null)
    // The identity check gives exactly 1.0 for the root row, e.g. root 200 and item 50 give 0.25.
    // A zero root value yields Infinity or 0/0 NaN, which the next check drops.
    val fraction = if (root === item) 1.0 else item.value.toDouble() / root.value
    if (!fraction.isInfinite() && !fraction.isNaN()) {
      component.append(fractionToString(fraction, minimumVisibleValue = 0.01), SimpleTextAttributes(Font.PLAIN, FlameChartColors.getFireColor(fraction)))
      // Padding spans the metric width plus the icon width, so the text after it starts in the
      // same column whatever the percentage string's length.
      component.appendTextPadding(width + (component.icon?.iconWidth ?: 0), 4)
    }
  }
}
