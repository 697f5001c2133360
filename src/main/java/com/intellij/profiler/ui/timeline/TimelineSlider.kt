/*
 * Both kinds of slider draw the same shapes and differ only in their colours and in how
 * drawPosition is found. Fixed converts its stored time to a screen x, while Moving keeps the
 * mouse x it is given. A negative drawPosition hides every part.
 */
package com.intellij.profiler.ui.timeline

import java.awt.Color
import java.awt.Graphics2D
import java.awt.Rectangle

/**
 * The vertical line a timeline draws over its rows and its header chart: [Moving] follows the mouse, [Fixed] stays at
 * the time clicked last. Positions are relative to the visible part of the timeline.
 */
sealed class TimelineSlider(protected val component: TimelineComponent<*, *>) {
  /** The x where the slider is drawn, relative to the visible rectangle; negative: not shown. */
  abstract val drawPosition: Int

  protected abstract val lineColor: Color
  protected abstract val foreground: Color
  protected abstract val pointBackground: Color
  protected abstract val pointBorderColor: Color

  /** The part over the rows of [visibleRect]. */
  fun drawPanelPart(g: Graphics2D, visibleRect: Rectangle) {
    val x = drawPosition
    if (x < 0) return
    g.color = lineColor
    // The line runs the full height of the visible rows; visibleRect.x and y are added because
    // drawPosition is relative.
    g.drawLine(visibleRect.x + x, visibleRect.y, visibleRect.x + x, visibleRect.y + visibleRect.height)
  }

  /** The part over the header chart: the line, the point it crosses at [pointCenterY] (if any) and the [labels]. */
  fun drawChartPart(g: Graphics2D, visibleRect: Rectangle, pointCenterY: Int, labels: List<String>) {
    val x = drawPosition
    if (x < 0) return
    g.color = lineColor
    // Here x and y are used without the visibleRect offset, and the line runs from 0 down to the
    // visible height.
    g.drawLine(x, 0, x, visibleRect.height)
    // A negative pointCenterY draws no point.
    if (pointCenterY >= 0) {
      // A circle of radius 4, 8 px across, centred on the line at pointCenterY.
      val r = 4
      g.color = pointBackground
      g.fillOval(x - r, pointCenterY - r, 2 * r, 2 * r)
      g.color = pointBorderColor
      g.drawOval(x - r, pointCenterY - r, 2 * r, 2 * r)
    }
    if (labels.isEmpty()) return
    val fm = g.fontMetrics
    // The widest label plus 4 px of padding on each side; the box height fits one font line per
    // label plus 4 px.
    val width = labels.maxOf { fm.stringWidth(it) } + 8
    val height = labels.size * fm.height + 4
    // The labels go right of the line, or left of it near the right edge.
    val left = if (x + width + 4 > visibleRect.width) x - width - 4 else x + 4
    // Example of the placement chosen above: visible width 600, x 550 and box width 80 give 550 +
    // 80 + 4 > 600, so the box starts at 550 - 84 = 466.
    g.color = TimelineColors.TimelineSlider.paddingBackground
    g.fillRect(left, 2, width, height)
    g.color = foreground
    // Each baseline is the box top of 2 plus the ascent, one font line lower for each label.
    labels.forEachIndexed { i, label -> g.drawString(label, left + 4, 2 + fm.ascent + i * fm.height) }
  }

  /** The slider at the time last clicked; [time] is -1 while none was. */
  class Fixed(component: TimelineComponent<*, *>) : TimelineSlider(component) {
    /**
     * Any negative time hides the slider, not only -1.
     */
    var time: Long = -1L

    /**
     * Example: a time at screen x 1500 with the view scrolled to x 1200 is drawn at 300.
     */
    override val drawPosition: Int
      get() = if (time < 0) -1 else component.toScreenCoordinate(time) - component.visibleRect.x

    override val lineColor: Color get() = TimelineColors.TimelineSlider.selectionLineColor
    override val foreground: Color get() = TimelineColors.TimelineSlider.selectionForeground
    override val pointBackground: Color get() = TimelineColors.TimelineSlider.selectionPointBackground
    override val pointBorderColor: Color get() = TimelineColors.TimelineSlider.selectionPointBorderColor
  }

  /** The slider under the mouse; [positionX] is -1 while the mouse is elsewhere. */
  class Moving(component: TimelineComponent<*, *>) : TimelineSlider(component) {
    /**
     * Already relative to the visible rectangle, so drawPosition returns it unchanged.
     */
    var positionX: Int = -1

    override val drawPosition: Int get() = positionX

    override val lineColor: Color get() = TimelineColors.TimelineSlider.lineColor
    override val foreground: Color get() = TimelineColors.TimelineSlider.foreground
    override val pointBackground: Color get() = TimelineColors.TimelineSlider.pointBackground
    override val pointBorderColor: Color get() = TimelineColors.TimelineSlider.pointBorderColor
  }
}
