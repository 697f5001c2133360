/*
 * Renders thread entries for Swing lists, profiler timelines and trees with one shared format: the
 * thread's text pieces, plus a primary metric drawn on the right. Each factory returns an
 * anonymous renderer whose customize step calls commonCustomizeCellRenderer. That call appends the
 * text and stores the metric text, width, offset and color in this instance's public fields. The
 * list renderer reads those fields when painting and sizing, so customize must run before paint
 * for the same cell. All renderers from one instance share these fields, so they describe only the
 * most recently customized cell.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.util.SystemInfo
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.JVMThread
import com.intellij.profiler.model.NativeThread
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.timeline.DefaultNode
import com.intellij.profiler.ui.timeline.DefaultTimelineCellRenderer
import com.intellij.profiler.ui.timeline.TimelineComponent
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.profiler.ui.timeline.TimelinePanel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.ComponentUtil
import com.intellij.ui.JBColor
import com.intellij.ui.RelativeFont
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.speedSearch.SpeedSearchUtil
import com.intellij.util.ui.NamedColorUtil
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JScrollBar
import javax.swing.JTree
import kotlin.math.max

class ThreadInfoRenderer(threads: Collection<UIVisibleThreadInfo>) {
  /**
   * True when every real thread (the merged entry excluded) is JVM or every one is native. It is
   * computed once from the constructor argument, and an empty collection gives true. When false,
   * attributedText prefixes each thread with its kind.
   */
  private val oneType = run {
    val real = threads.filter { it.threadInfo !is AllThreadsMerged }
    real.all { it.threadInfo is JVMThread } || real.all { it.threadInfo is NativeThread }
  }

  var myMetricsText: String? = null

  var myMetricsColor: Color? = null

  var myMetricsWidth: Int = 0

  var myMetricsOffset: Int = 0

  /**
   * Widest metric measured so far by this instance; it only ever grows, and it aligns the clip
   * edge across cells.
   */
  private var maxMetricWidth: Int = 0

  /**
   * Text and width are reset first, so a non-thread value or a missing font leaves no metric from
   * the previous cell. Color and offset are not reset; they are read only alongside a non-null
   * text.
   */
  fun SimpleColoredComponent.commonCustomizeCellRenderer(parent: JComponent,
                                                         value: Any?,
                                                         selected: Boolean
  ) {
    myMetricsText = null
    myMetricsWidth = 0
    if (value !is UIVisibleThreadInfo) return
    for ((str, attr) in attributedTextWithSpaces(value)) {
      append(str, attr)
    }
    SpeedSearchUtil.applySpeedSearchHighlighting(parent, this, false, selected)

    if (font == null) return

    myMetricsText = value.primaryMetricValue.representation

    // The return inside let leaves the whole function, so an empty metric keeps the width at 0 and
    // the list renderer draws nothing for it.
    myMetricsText.let { metricsText ->
      if (metricsText.isNullOrEmpty()) return

      // Measured with the same small derived font that paintComponent draws with, so the width
      // matches the drawn string.
      val fontMetrics = getFontMetrics(RelativeFont.SMALL.derive(font))
      myMetricsWidth = fontMetrics.stringWidth(metricsText)
      maxMetricWidth = max(maxMetricWidth, myMetricsWidth)
      // Half the small font's height serves as the gap between the metric and the text.
      myMetricsOffset = fontMetrics.height / 2
      myMetricsColor = if (selected) NamedColorUtil.getListSelectionForeground(true)
      else SimpleTextAttributes.GRAY_ATTRIBUTES.fgColor
    }
  }

  fun listCellRenderer(): ColoredListCellRenderer<UIVisibleThreadInfo> {
    return object : ColoredListCellRenderer<UIVisibleThreadInfo>() {
      override fun customizeCellRenderer(list: JList<out UIVisibleThreadInfo>,
                                         value: UIVisibleThreadInfo?,
                                         index: Int,
                                         selected: Boolean,
                                         hasFocus: Boolean
      ) {
        commonCustomizeCellRenderer(list, value, selected)
      }

      /**
       * The metric is drawn before super paints, then the clip is narrowed, so the text is cut off
       * before the metric column while the metric itself stays unclipped.
       */
      override fun paintComponent(g: Graphics) {
        UISettings.setupAntialiasing(g)
        val text = myMetricsText
        if (font != null && text != null) {
          val point = getStartingPointToRenderMetrics()
          if (point != null) {
            val w = point.x
            val h = point.y
            g.setColor(myMetricsColor)
            g.setFont(RelativeFont.SMALL.derive(getFont()))
            // The metric starts half the offset right of the computed point; with an offset of 6,
            // that is 3 px right of w.
            g.drawString(text, w + myMetricsOffset / 2, SimpleColoredComponent.getTextBaseLine(g.getFontMetrics(), h))

            // The clip ends where the widest metric seen would start. With w=200, a width of 30
            // and a maximum of 50, text is clipped at 180, so all names stop at the same column.
            val maxRightBorder = w + myMetricsWidth - maxMetricWidth
            g.clipRect(0, 0, maxRightBorder, h)
          }
        }
        super.paintComponent(g)
      }

      /**
       * The right edge is the viewport's visible extent plus its scroll position, so the metric
       * stays pinned while scrolling horizontally. Example: an extent of 300, a position of 0, a
       * width of 40, an offset of 8 and no overlay bar give x=252. The method returns null when
       * there is no metric or the result is not positive.
       */
      private fun getStartingPointToRenderMetrics(): Point? {
        if (myMetricsWidth > 0) {
          val scrollPane = ComponentUtil.getParentOfType(JBScrollPane::class.java, this)
          val viewport = scrollPane?.viewport
          var w = if (viewport != null) viewport.extentSize.width + viewport.viewPosition.x else getWidth()
          val verticalScrollBar = scrollPane?.verticalScrollBar
          val scrollPaneWidth = if (verticalScrollBar != null) getWidthIfNeededToAdjustMetricPosition(verticalScrollBar) else 0
          w -= myMetricsWidth + myMetricsOffset + scrollPaneWidth
          val h = getHeight()
          if (w > 0 && h > 0) {
            return Point(w, h)
          }
        }
        return null
      }

      /**
       * Widening by the metric width and gap reserves room for the right-aligned metric in list
       * layout.
       */
      override fun getPreferredSize(): Dimension {
        val dimension = super.getPreferredSize()
        if (myMetricsWidth > 0) {
          dimension.width += myMetricsWidth + myMetricsOffset
        }
        return dimension
      }

      // A non-opaque visible scroll bar overlaps the content outside of macOS
      private fun getWidthIfNeededToAdjustMetricPosition(bar: JScrollBar): Int {
        if (!SystemInfo.isMac && !bar.isOpaque && bar.isVisible) {
          return bar.getWidth()
        }
        return 0
      }
    }
  }

  fun <T, F : Any> timelineCellRenderer(eventColor: (F) -> JBColor?): DefaultTimelineCellRenderer<DefaultNode<T>, F> {
    return object : DefaultTimelineCellRenderer<DefaultNode<T>, F>() {
      override fun customizeCellRenderer(panel: TimelinePanel<DefaultNode<T>, *>,
                                         value: DefaultNode<T>,
                                         isSelected: Boolean,
                                         hasFocus: Boolean) {
        // Timeline nodes wrap the thread in data, which is unwrapped before the shared customize
        // step.
        commonCustomizeCellRenderer(panel, value.data, isSelected)
      }

      /**
       * Uses the caller's per-event color and falls back to the default background when the
       * interval has no content or no color is given.
       */
      override fun getBackground(panel: TimelineComponent<*, F>, node: TimelineModel.TimelineInterval<F>): JBColor {
        val content = node.content
        if (content != null) {
          val color = eventColor(content)
          if (color != null) {
            return color
          }
        }
        return super.getBackground(panel, node)
      }
    }
  }

  fun treeCellRenderer(): ColoredTreeCellRenderer {
    return object : ColoredTreeCellRenderer() {
      override fun customizeCellRenderer(tree: JTree,
                                         value: Any?,
                                         selected: Boolean,
                                         expanded: Boolean,
                                         leaf: Boolean,
                                         row: Int,
                                         hasFocus: Boolean
      ) {
        commonCustomizeCellRenderer(tree, value, selected)
      }
    }
  }

  /**
   * Each piece becomes a one-element list, and the reduce puts a regular-attribute space between
   * pieces: [a,b,c] becomes [a," ",b," ",c]. An empty input gives an empty list.
   */
  private fun attributedTextWithSpaces(value: UIVisibleThreadInfo): List<Pair<String, SimpleTextAttributes>> {
    return attributedText(value)
      .map { listOf(it) }
      .reduceOrNull() { acc, item -> acc + (" " to SimpleTextAttributes.REGULAR_ATTRIBUTES) + item }
    ?: listOf()
  }

  private fun attributedText(value: UIVisibleThreadInfo): MutableList<Pair<String, SimpleTextAttributes>> {
    val thread = value.threadInfo
    if (thread is AllThreadsMerged) {
      // The merged entry shows only a bold label, with no kind prefix or metrics.
      return mutableListOf(profilerMessage("ui.allThreadsMerged") to SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    }
    val result = mutableListOf<Pair<String, SimpleTextAttributes>>()

    if (!oneType) {
      result.add((if (thread is JVMThread) "JVM:" else "Native:") to SimpleTextAttributes.GRAY_ATTRIBUTES)
    }

    // The native id only decides whether a placeholder is needed; it is never shown itself. When
    // the placeholder is used, secondary metrics are skipped.
    if (thread.name.isEmpty() && thread.nativeId.isEmpty()) {
      result.add("<${profilerMessage("ui.noThreadInfo")}>" to SimpleTextAttributes.GRAY_ATTRIBUTES)
    }
    else {
      if (thread.name.isNotEmpty()) {
        result.add(thread.name to SimpleTextAttributes.REGULAR_ATTRIBUTES)
      }

      // Secondary metrics appear even when the name is empty but a native id exists.
      val metricsRepresentation = value.secondaryMetricsRepresentation
      if (metricsRepresentation.isNotEmpty()) {
        result.add(
          metricsRepresentation to SimpleTextAttributes.GRAY_ATTRIBUTES)
      }
    }

    return result
  }

  /**
   * Joins the same pieces the cell displays, in the same order, so speed search matches the
   * visible text.
   */
  fun speedSearchText(value: UIVisibleThreadInfo): String {
    return attributedText(value).joinToString(" ") { it.first }
  }
}
