/*
 * Paints a timeline interval with the default renderer and then draws the interval's text centred
 * over it. The text is drawn only when it is non-blank and the clip is wider than 10. Its colour
 * contrasts with the interval's own colour when one is set, and the font size follows the row
 * height.
 */
package com.intellij.profiler.eventtrace.parser.panels

import com.intellij.profiler.eventtrace.intervals.ColorizeTimelineInterval
import com.intellij.profiler.eventtrace.intervals.TextualTimelineInterval
import com.intellij.profiler.ui.timeline.DefaultTimelineCellRenderer
import com.intellij.profiler.ui.timeline.TimelineComponent
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.ui.JBColor
import com.intellij.util.ui.GraphicsUtil
import com.intellij.util.ui.JBFont
import java.awt.Color
import java.awt.Graphics2D
import java.awt.font.FontRenderContext
import java.awt.geom.Rectangle2D
import kotlin.math.max

open class TextDefaultTimelineCellRenderer<T : Any, F> : DefaultTimelineCellRenderer<T, F>() {

  override fun paint(panel: TimelineComponent<*, F>,
                     g: Graphics2D,
                     node: TimelineModel.TimelineInterval<F>) {

    super.paint(panel, g, node)
    if (node is TextualTimelineInterval && node.text != null) {
      val text = node.text!!
      if (text.isNotBlank()) {
        // The vertical inset is an eighth of the row height, so a row height of 24 gives y = 3 and
        // a text band 18 high.
        val y = panel.rowHeight / 8.0
        val transform = g.transform
        // These inverted scale factors give the size of one device pixel in the current user
        // space, which is used to shrink the text rectangle by one pixel on each side.
        val scaleX = 1 / transform.scaleX
        val scaleY = 1 / transform.scaleY

        val clip = g.clipBounds
        val rect = Rectangle2D.Double(clip.x.toDouble(), y, clip.width.toDouble(), (panel.rowHeight - 2 * y))
        val border = 2
        val textRect = Rectangle2D.Double(rect.x + scaleX, rect.y + scaleY, rect.width - scaleX * 2, rect.height - scaleY * 2)

        if (rect.width > 10) {
          GraphicsUtil.setupAntialiasing(g)

          val boundWidth = textRect.width - border
          val boundHeight = textRect.height

          g.color =
            when {
              node is ColorizeTimelineInterval<*> && node.color != null -> {
                // dark text on light backgrounds, light text on dark ones
                val color = node.color!!
                // The channel sum ranges from 0 to 765. White sums to 765 and gets black text,
                // while pure red sums to 255 and gets light gray text.
                val summa = color.blue + color.red + color.green
                if (summa > 381) Color.BLACK
                else Color.LIGHT_GRAY
              }
              else -> JBColor.BLACK
            }
          val context = FontRenderContext(null, true, true)

          // The font size is 72% of the text rectangle's height.
          g.font = JBFont.label().deriveFont((textRect.height * 0.72).toFloat()).asPlain()

          val bounds = g.font.getStringBounds(text, context)
          // The baseline sits halfway between the band height and the text height, which roughly
          // centres the text vertically.
          val dy = ((boundHeight + bounds.height) / 2).toInt()
          // Text that fits is centred but kept at least border from the left, so boundWidth 100
          // and text width 60 give dx 20. Text that does not fit starts at border.
          val dx =
            if (bounds.width <= boundWidth) {
              max(border, ((boundWidth - bounds.width) / 2).toInt())
            }
            else {
              border
            }
          g.drawString(text, dx + textRect.x.toInt(), dy)
        }
      }
    }
  }
}
