/*
 * One instance serves every row: getNodeRendererComponent resets it, refills it and returns it.
 * Intervals are painted into the graphics' clip bounds, and no row is ever reported as selected or
 * hovered.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.JBColor
import com.intellij.ui.SimpleColoredComponent
import com.intellij.util.ui.UIUtil
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D

/**
 * Renders a row's node as its text (the panel's string converter) and its intervals as filled boxes in
 * [getBackground], with a darker outline when they are wide enough.
 */
open class DefaultTimelineCellRenderer<T : Any, F> : SimpleColoredComponent(), TimelineCellRenderer<T, F> {
  override fun getNodeRendererComponent(panel: TimelinePanel<T, *>, value: T, isSelected: Boolean, hasFocus: Boolean): Component {
    // Without clear, text appended for earlier rows would stay on the reused component.
    clear()
    customizeCellRenderer(panel, value, isSelected, hasFocus)
    return this
  }

  open fun customizeCellRenderer(panel: TimelinePanel<T, *>, value: T, isSelected: Boolean, hasFocus: Boolean) {
    append(panel.stringConverter(value))
  }

  /**
   * Example: content GC lasting from 100 to 112 gives "GC (12 ms)"; null content gives "(12 ms)"
   * once the leading space is trimmed.
   */
  override fun getTooltipText(node: TimelineModel.TimelineInterval<F>): String =
    "${node.content ?: ""} (${node.end - node.start} ms)".trim()

  override fun paint(panel: TimelineComponent<*, F>, g: Graphics2D, node: TimelineModel.TimelineInterval<F>) {
    // The clip bounds are the interval's box; when there is no clip, nothing is painted.
    val bounds = g.clipBounds ?: return
    g.color = getBackground(panel, node)
    // The box is inset by 2 px at the top and at the bottom.
    g.fillRect(bounds.x, bounds.y + 2, bounds.width, bounds.height - 4)
    // Boxes 3 px wide or narrower get no outline and stay a solid fill.
    if (bounds.width > 3) {
      g.color = g.color.darker()
      // drawRect covers one pixel more than its size, so width - 1 and height - 5 trace the edge
      // of the filled box.
      g.drawRect(bounds.x, bounds.y + 2, bounds.width - 1, bounds.height - 5)
    }
  }

  open fun getBackground(panel: TimelineComponent<*, F>, node: TimelineModel.TimelineInterval<F>): JBColor = DEFAULT_INTERVAL_COLOR

  override fun isSelected(row: Int): Boolean = false

  override fun getSelectionBackground(): Color = UIUtil.getTreeBackground(true, true)

  override fun isHovered(row: Int): Boolean = false

  override fun getHoverBackground(): Color = TimelineColors.Timeline.hoverEventsBackground

  companion object {
    /**
     * Light theme colour first, dark theme colour second.
     */
    private val DEFAULT_INTERVAL_COLOR = JBColor(Color(0x8EB8E5), Color(0x466D94))
  }
}
