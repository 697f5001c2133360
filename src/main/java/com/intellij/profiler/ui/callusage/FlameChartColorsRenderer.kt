/*
 * Flame-graph renderer for call trees that colours each node by its share of all calls, read from
 * a CallUsageNodeFlameGraphModel. setFilterValue sets a threshold, and isFiltered compares a
 * node's share against it. For nodes below the threshold, the background and border switch to the
 * filtered scheme and the label is skipped.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.profiler.ui.flamegraph.CallUsageNodeFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphRenderer
import com.intellij.profiler.ui.flamegraph.FlameGraphModel
import com.intellij.profiler.ui.flamegraph.FlameGraphNode
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import java.awt.Color
import java.awt.Graphics2D
import java.awt.geom.RectangularShape

/**
 * Paints call tree nodes in fire colours by their share of all calls, with the call's text fitted into the node.
 * Nodes whose share is below the filter value (set by the flame graph's filter slider) are greyed out and unlabelled.
 */
class FlameChartColorsRenderer(
  private val baseRenderer: BaseCallStackElementRenderer,
  private val metric: ValueMetric,
) : DefaultFlameGraphRenderer<CallTreeNode<BaseCallStackElement>>() {
  /**
   * Zero by default, so no node with a non-negative share is filtered until the slider sets a
   * value.
   */
  private var filterValue: Double = 0.0

  fun setFilterValue(value: Double) {
    filterValue = value
  }

  private fun fractionOfAllCalls(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, node: CallTreeNode<BaseCallStackElement>): Double {
    // Other models, and nodes without data, count as a share of 1.0, so they are never filtered.
    val model = component.model as? CallUsageNodeFlameGraphModel<*> ?: return 1.0
    if (node.data == null) return 1.0
    @Suppress("UNCHECKED_CAST")
    return (model as CallUsageNodeFlameGraphModel<BaseCallStackElement>).getUIVisibleNode(node).fractionOfAllCalls
  }

  /**
   * The comparison is strict: with a filter of 0.05, a node at 0.04 is greyed out and one at
   * exactly 0.05 is not.
   */
  fun isFiltered(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Boolean =
    fractionOfAllCalls(component, bounds.content) < filterValue

  private fun scheme(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): FlameChartColorScheme =
    if (isFiltered(component, bounds)) FlameChartColors.FILTERED else FlameChartColors.REGULAR

  override fun getBackgroundColor(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Color {
    if (isFiltered(component, bounds)) {
      // Uses the filtered scheme's background, falling back to BackgroundColorParent when the
      // lookup finds none.
      return BackgroundColorLookup(ColorType.BACKGROUND)(FlameChartColors.FILTERED) ?: BackgroundColorParent(ColorType.BACKGROUND)()
    }
    return FlameChartColors.getFireColor(fractionOfAllCalls(component, bounds.content))
  }

  /**
   * The border follows the same regular or filtered scheme as the rest of the node.
   */
  override fun getBorderColor(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Color? =
    BorderColorLookup(component, bounds)(scheme(component, bounds))

  override fun paintText(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, g: Graphics2D, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>, realShape: RectangularShape) {
    val call = bounds.content.data?.call ?: return
    // Filtered nodes stay unlabelled, as do nodes without a call.
    if (isFiltered(component, bounds)) return
    g.color = ForegroundColorLookup(ColorType.FOREGROUND)(scheme(component, bounds)) ?: ForegroundColorParent(ColorType.FOREGROUND)()
    val fm = g.getFontMetrics(g.font)
    // Insets the text by TEXT_PADDING on both sides: a 100-pixel node leaves 94 pixels for text.
    val textRect = realShape.bounds2D.apply { setRect(x + TEXT_PADDING, y, width - 2 * TEXT_PADDING, height) }
    val text = baseRenderer.fillTextInsideNode(call, textRect, fm)
    if (text.isEmpty()) return
    // Baseline in integer math: rowHeight 20 and ascent 12 give 10 + 24 / 5 = 14.
    val y = component.rowHeight / 2 + fm.ascent * 2 / 5
    g.drawString(text, textRect.x.toFloat(), y.toFloat())
  }

  /**
   * Plain call text without the value; null for nodes without a call.
   */
  override fun getDisplayableText(model: FlameGraphModel<CallTreeNode<BaseCallStackElement>>, content: CallTreeNode<BaseCallStackElement>): String? =
    content.data?.call?.let { baseRenderer.getText(it) }

  /** The node's value as the metric prints it, for tooltips. */
  fun formatValue(content: CallTreeNode<BaseCallStackElement>): String? =
    content.data?.value?.let { value -> metric.formatValue(value) + (metric.formatUnit(value)?.let { " $it" } ?: "") }

  companion object {
    private const val TEXT_PADDING = 3
  }
}
