/*
 * Holds the selectable differential flame graph types and the current choice, builds toggle
 * actions for them, and creates models and renderers that follow that choice. Switching type
 * rebuilds the panel's model with the type's fraction rule. DiffRenderer reads the selected type's
 * cellRenderer at paint time, so the colouring changes with the same switch. A node's baseline and
 * new values drive a colour mixed between NEUTRAL and MORE or LESS.
 */
package com.intellij.profiler.ui.diff

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphRenderer
import com.intellij.profiler.ui.flamegraph.FlameGraphModel
import com.intellij.profiler.ui.flamegraph.FlameGraphNode
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D
import java.awt.geom.RectangularShape
import kotlin.math.abs

/**
 * The differential flame graph of a comparison: which [DifferentialFlameGraphType] sizes its nodes, and the renderer
 * colouring them by their difference (red: more in the new snapshot, green: less).
 */
class DifferentialFlameGraphTypeManager(
  val flameGraphComponent: FlameGraphComponent,
  private val baseRenderer: BaseCallStackElementRenderer,
  private val metric: ValueMetric,
) {
  val types: List<DifferentialFlameGraphType> = listOf(
    DifferentialFlameGraphType.BaselineTreeBased(),
    DifferentialFlameGraphType.NewTreeBased(),
    DifferentialFlameGraphType.DifferenceBased(),
    DifferentialFlameGraphType.ShowDiffToTheRight(),
  )

  /**
   * Starts on the new-tree-based type.
   */
  var selectedFlameGraphType: DifferentialFlameGraphType = types[1]

  fun createActions(): AnAction = DefaultActionGroup(types.map { DifferentialFlameGraphTypeToggleAction(it, this, it.name) })

  fun createRenderer(): DefaultFlameGraphRenderer<CallTreeNode<BaseCallStackElement>> = DiffRenderer()

  fun createModel(root: CallTreeNode<out BaseCallStackElement>): DefaultFlameGraphModel<CallTreeNode<BaseCallStackElement>> {
    val model = DifferentialFlameGraphModel(root)
    // The selected type's fraction rule is applied only at creation, so a later type change needs
    // a new model.
    model.updateFractionRule(selectedFlameGraphType.fractionRule)
    @Suppress("UNCHECKED_CAST")
    return model as DefaultFlameGraphModel<CallTreeNode<BaseCallStackElement>>
  }

  /** Lays the graph out again by the rule of [type]. */
  fun updateFlameGraphType(panel: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, type: DifferentialFlameGraphType) {
    // Panels without a differential model are left alone, and the selection does not change.
    val root = (panel.model as? DifferentialFlameGraphModel)?.root ?: return
    // Set before createModel, which reads the selected type's fraction rule.
    selectedFlameGraphType = type
    panel.model = createModel(root)
    panel.repaint()
  }

  private inner class DiffRenderer : DefaultFlameGraphRenderer<CallTreeNode<BaseCallStackElement>>() {
    /** baseline and new value of a node; null for a node without data. */
    private fun values(node: CallTreeNode<BaseCallStackElement>): Pair<Long, Long>? {
      val data = node.data ?: return null
      // The first lambda pairs a single value with a baseline of 0, so such a node with a non-zero
      // value colours at full MORE strength; diff data keeps both values.
      return data.produceDiffDependentValue({ 0L to it }, { baseline, new -> baseline to new })
    }

    private fun diffColor(baseline: Long, new: Long): Color {
      if (baseline == new) return NEUTRAL
      // Relative change capped at 1, and 1 for a zero baseline.
      val factor = if (baseline == 0L) 1.0 else (abs(new - baseline).toDouble() / baseline).coerceAtMost(1.0)
      // The weight of MORE or LESS runs from 0.3 to 1.0: baseline 200 and new 250 give a factor of
      // 0.25 and a weight of 0.475, so even small changes differ from NEUTRAL.
      return ColorUtil.mix(NEUTRAL, if (new > baseline) MORE else LESS, 0.3 + 0.7 * factor)
    }

    override fun getBackgroundColor(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
                                    bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Color {
      val (baseline, new) = values(bounds.content) ?: return NEUTRAL
      return when (selectedFlameGraphType.cellRenderer) {
        // The when is exhaustive over the sealed class, so a new renderer kind must be handled
        // here.
        DifferentialFlameGraphCellRenderer.WholeNodeIsDiff -> diffColor(baseline, new)
        // The background stays neutral; the changed part is painted as a strip in
        // paintInnerRectangle.
        DifferentialFlameGraphCellRenderer.SeparatedDiffPart -> NEUTRAL
      }
    }

    override fun paintInnerRectangle(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, g: Graphics2D,
                                     innerRectangle: RectangularShape, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>) {
      super.paintInnerRectangle(component, g, innerRectangle, bounds)
      if (selectedFlameGraphType.cellRenderer != DifferentialFlameGraphCellRenderer.SeparatedDiffPart) return
      val (baseline, new) = values(bounds.content) ?: return
      val total = maxOf(baseline, new)
      // Nothing to draw when both values are zero or equal.
      if (total == 0L || baseline == new) return
      // The changed part is drawn at the right end of the node, as wide as its share of the node.
      val share = abs(new - baseline).toDouble() / total
      // Example: baseline 100 and new 150 give a share of 50 / 150, so the right third of the node
      // is tinted.
      val r = innerRectangle.frame
      fillRect(g, Rectangle2D.Double(r.maxX - r.width * share, r.y, r.width * share, r.height), diffColor(baseline, new))
    }

    override fun paintText(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, g: Graphics2D,
                           bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>, realShape: RectangularShape) {
      val call = bounds.content.data?.call ?: return
      g.color = JBColor.foreground()
      val fm = g.getFontMetrics(g.font)
      // Same 3-pixel inset on each side as FlameChartColorsRenderer, but labels are never
      // filtered.
      val textRect = realShape.bounds2D.apply { setRect(x + 3, y, width - 6, height) }
      val text = baseRenderer.fillTextInsideNode(call, textRect, fm)
      // Baseline: half the row height plus two fifths of the ascent, in integer math.
      if (text.isNotEmpty()) g.drawString(text, textRect.x.toFloat(), (component.rowHeight / 2 + fm.ascent * 2 / 5).toFloat())
    }

    override fun getDisplayableText(model: FlameGraphModel<CallTreeNode<BaseCallStackElement>>, content: CallTreeNode<BaseCallStackElement>): String? {
      val call = content.data?.call ?: return null
      val (baseline, new) = values(content) ?: return baseRenderer.getText(call)
      // The call text followed by both formatted values in parentheses, baseline first.
      return "${baseRenderer.getText(call)} (${metric.formatValue(baseline)} \u2192 ${metric.formatValue(new)})"
    }
  }

  companion object {
    /**
     * Each colour pairs a light-theme value with a dark-theme value.
     */
    private val NEUTRAL: Color = JBColor(Color(0xDDE3EA), Color(0x4B5059))
    private val MORE: Color = JBColor(Color(0xE5534B), Color(0xC9463D))
    private val LESS: Color = JBColor(Color(0x4CAF50), Color(0x3E8E41))
  }
}
