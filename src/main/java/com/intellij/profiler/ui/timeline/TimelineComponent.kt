/*
 * Draws a horizontally scrollable timeline in which each element of values is a row, and the
 * intervals the model returns for that row are painted by cellRenderer at x positions mapped
 * linearly from range onto the component width. When the component is added inside a scroll pane,
 * addNotify installs a Header chart as the column header and a viewport listener that keeps the
 * chart's x bounds and margins aligned with the visible slice. One hover listener, registered on
 * both the body and the chart, moves the moving slider. paintComponent may snap that slider to a
 * nearby interval edge, and the chart's slider overlay then draws dataset labels and an hh:mm:ss
 * time. Changing range, headerHeight or slidersEnabled triggers a repaint or relayout.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ide.nls.NlsMessages
import com.intellij.ui.ComponentUtil
import com.intellij.ui.JBColor
import com.intellij.ui.charts.ChartComponent
import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.LineChart
import com.intellij.ui.charts.MinMax
import com.intellij.ui.charts.Overlay
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset
import com.intellij.ui.hover.HoverListener
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Component
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.Rectangle
import java.awt.font.FontRenderContext
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.JViewport
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.event.ChangeEvent
import javax.swing.event.ChangeListener
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.properties.Delegates

open class TimelineComponent<T : Any, F>(
  val model: TimelineModel<T, F>,
  val values: Iterable<T>) : JComponent() {

  /**
   * The header has only a bottom line for its border. The slider overlay is appended to the
   * chart's overlay list, cast to mutable, so both sliders are also drawn over the chart.
   */
  val header = Header().apply {
    border = JBUI.Borders.customLine(NamedColorUtil.getBoundsColor(), 0, 0, 1, 0)
    // Keeps the header's current width and takes the height from the TableHeader.height UI key, or
    // 25 when that key is absent.
    preferredSize = Dimension(width, JBUI.getInt("TableHeader.height", 25))

    (chart.overlays as MutableList<ChartComponent>).add(SliderOverlay(chart.datasets))
  }

  var cellRenderer: TimelineCellRenderer<T, F> = DefaultTimelineCellRenderer<T, F>()

  /**
   * The first argument is ignored, so ticks and labels show time elapsed since range.start rather
   * than absolute values.
   */
  var timeFormatter = TimelineConverter { _, time -> NlsMessages.formatDuration(time - range.start) }

  /**
   * Every assignment repaints the body; the header chart reads range lazily through its
   * retrievers.
   */
  var range by Delegates.observable(DEFAULT_RANGE) { _, _, _ ->
    repaint()
  }

  open var rowHeight = 20

  /**
   * Starts from the header's initial preferred height. Setting it resizes and revalidates the
   * header, and MyViewportListener reuses it whenever it resizes the header.
   */
  var headerHeight by Delegates.observable(header.preferredSize.height) { _, _, height ->
    header.preferredSize = Dimension(header.preferredSize.width, height)
    header.revalidate()
  }

  /**
   * Snap distance: paintComponent moves the moving slider onto the nearest interval point only
   * when that point is less than this many pixels from the cursor.
   */
  val pinSliderRadiusPx: Int = 20

  private var myMovingSlider: TimelineSlider.Moving? = null
  private var myFixedSlider: TimelineSlider.Fixed? = null

  /**
   * Enabling builds fresh sliders, so a previously fixed time is lost on toggle. Disabling nulls
   * both sliders, which turns hover handling and slider drawing into no-ops.
   */
  var slidersEnabled: Boolean by Delegates.observable(false) { _, _, enabled ->
    myFixedSlider = if (enabled) TimelineSlider.Fixed(this) else null
    myMovingSlider = if (enabled) TimelineSlider.Moving(this) else null
    repaint()
  }

  /**
   * Linear pixel-to-time map, for example range 0..3,600,000 and width 1000 turn x=250 into
   * 900,000. A zero width returns 0 rather than range.start, which avoids a division by zero.
   */
  fun toWorldCoordinate(x: Int): Long {
    val (from, to) = range
    return if (width == 0) 0L else ((x.toDouble() / width) * (to - from)).roundToLong() + from
  }

  /**
   * Inverse of toWorldCoordinate: 900,000 maps back to 250 for the same range and width. A
   * zero-length range maps everything to 0.
   */
  fun toScreenCoordinate(x: Long): Int {
    val (from, to) = range
    return (if (to == from) 0 else ((x - from).toDouble() / (to - from) * width).roundToInt())
  }

  /**
   * Reads -1 when sliders are disabled, and writes are silently dropped in that case.
   */
  var fixedSliderTime: Long
    get() = myFixedSlider?.time ?: -1L
    set(time) {
      myFixedSlider?.time = time
    }

  /**
   * The same listener is added to the body and to the header chart, so hovering over either moves
   * one shared slider. Repainting the scroll pane refreshes both header and body together.
   */
  init {
    object : HoverListener() {
      override fun mouseEntered(component: Component, x: Int, y: Int) {
        mouseMoved(component, x, y)
      }

      override fun mouseMoved(component: Component, x: Int, y: Int) {
        val slider = myMovingSlider ?: return
        // positionX is stored relative to the visible rectangle's left edge, the same frame
        // paintComponent uses for cx when snapping.
        slider.positionX = SwingUtilities.convertPoint(component, Point(x, y), this@TimelineComponent).x - visibleRect.x
        ComponentUtil.getScrollPane(this@TimelineComponent)?.repaint()
      }

      override fun mouseExited(component: Component) {
        val slider = myMovingSlider ?: return
        // -1 marks the slider as off-screen after the cursor leaves.
        slider.positionX = -1
        ComponentUtil.getScrollPane(this@TimelineComponent)?.repaint()
      }
    }.also { listener -> listener.addTo(this) }.addTo(header.chart.component)
  }

  override fun paintComponent(g: Graphics) {
    // Also protects the modulo and division by rowHeight below from a zero divisor.
    if (rowHeight < 1) {
      return  // We will not be able to show anything
    }
    // Works on a copy so the clip and colours do not leak to the caller; the copy is disposed at
    // the end.
    val g2 = g.create() as Graphics2D
    val visibleRect = visibleRect
    g2.clip = visibleRect

    g2.color = JBColor.WHITE
    g2.fillRect(visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height)
    g2.color = header.chart.gridColor
    // Continues the header chart's vertical grid lines down through the rows.
    for (x in header.chart.grid.xLines) {
      val value = toScreenCoordinate(x)
      g2.drawLine(value, visibleRect.y, value, visibleRect.y + visibleRect.height)
    }

    // Visible time window, used to skip intervals that cannot appear on screen.
    val startX = toWorldCoordinate(visibleRect.x)
    val endX = toWorldCoordinate(visibleRect.x + visibleRect.width)

    // startY is the top of the first row touching the view: with y=45 and rowHeight 20 it is 40
    // plus insets.top, and roundedStartY is 2. Element i of values is drawn at startY +
    // i*rowHeight and reported to the renderer as row roundedStartY + i, so values is read as
    // beginning at the first visible row.
    val startY = (visibleRect.y - visibleRect.y % rowHeight) + insets.top
    val roundedStartY = (startY - insets.top) / rowHeight
    // Nearest interval point to the cursor found so far across hovered rows; minDist stays
    // Int.MAX_VALUE when nothing qualifies.
    var pinMoveToXPos = -1
    var minDist = Int.MAX_VALUE
    for ((i, value) in values.withIndex()) {
      if (value == null) {
        continue
      }

      val hovered = cellRenderer.isHovered(roundedStartY + i)
      val selected = cellRenderer.isSelected(roundedStartY + i)
      // Selection takes precedence over hover when a row is both.
      if (selected) {
        g2.color = cellRenderer.selectionBackground
        g2.fillRect(0, startY + i * rowHeight, width, rowHeight)
      }
      else if (hovered) {
        g2.color = cellRenderer.hoverBackground
        g2.fillRect(0, startY + i * rowHeight, width, rowHeight)
      }
      // Tracks pixel columns already taken by zero-width intervals so that many point events do
      // not overpaint the same column.
      val rowDrawer = RowDrawer(visibleRect)
      for (data in model.getIntervalsFast(value)) {
        data as Iterable<TimelineModel.TimelineInterval<F>>
        for (interval in data) {
          // Inclusive overlap test, so an interval that only touches the window edge is still
          // drawn.
          val outOfVisibleArea = interval.start > endX || interval.end < startX
          if (!outOfVisibleArea) {
            val x1 = toScreenCoordinate(interval.start)
            val x2 = toScreenCoordinate(interval.end)
            if (hovered) {
              // Snapping in viewport-relative pixels: a point interval competes by distance; a
              // cursor inside an interval keeps its own position with distance 0; otherwise the
              // closer edge wins. For example, cx 100 and an interval at 110..150 propose 110 at
              // distance 10.
              val cx1 = x1 - visibleRect.x
              val cx2 = x2 - visibleRect.x
              val cx = myMovingSlider?.positionX ?: -1
              if (cx1 == cx2) {
                if (Math.abs(cx - cx1) < minDist) {
                  pinMoveToXPos = cx1
                  minDist = Math.abs(cx - pinMoveToXPos)
                }
              }
              else if (cx1 <= cx && cx <= cx2) {
                pinMoveToXPos = cx
                minDist = 0
              }
              else if (cx < cx1 && (cx1 - cx) < minDist) {
                pinMoveToXPos = cx1
                minDist = cx1 - cx
              }
              else if (cx2 < cx && (cx - cx2) < minDist) {
                pinMoveToXPos = cx2
                minDist = cx - cx2
              }
            }

            // Intervals with positive width are always drawn; a zero-width interval is drawn only
            // if its column is still free. It is then given a minimum width of 1 so it stays
            // visible.
            if (rowDrawer.canDraw(x1, x2)) {
              // The renderer paints into a graphics translated and clipped to the cell, and the
              // finally block disposes it even if painting throws.
              val cg = g2.create(x1, startY + i * rowHeight, max(x2 - x1, 1), rowHeight) as Graphics2D
              try {
                cellRenderer.paint(this, cg, interval)
              }
              finally {
                cg.dispose()
              }
            }
          }
        }
        // The pixel flags are reset after each group from getIntervalsFast, so deduplication
        // applies only within a group.
        rowDrawer.clear()
      }
    }

    // With no hovered intervals minDist is still Int.MAX_VALUE, so the slider keeps the raw cursor
    // position.
    if (minDist < pinSliderRadiusPx) {
      myMovingSlider?.positionX = pinMoveToXPos
    }

    // The moving slider is drawn after the fixed one, so it appears on top.
    myFixedSlider?.drawPanelPart(g2, visibleRect)
    myMovingSlider?.drawPanelPart(g2, visibleRect)
    g2.dispose()
  }

  /**
   * Installation happens only when the component sits inside a scroll pane; otherwise there is no
   * header and no viewport sync.
   */
  override fun addNotify() {
    super.addNotify()
    ComponentUtil.getScrollPane(this)?.let {
      it.setColumnHeaderView(header)
      it.viewport.addChangeListener(MyViewportListener())
    }
  }

  inner class Header : BorderLayoutPanel() {
    /**
     * The x bounds track range, while MyViewportListener later overwrites ranges.xMin and xMax
     * with the visible slice.
     */
    val chart: XYLineChart<Long, Double> = ChartUtils.lineChart {
      val setup = this
      setup.container = this@Header
      setup.xTickFormatter = LongFormatter(retriever = { timeFormatter })
      setup.yTickValueFormatter = IntegerFormatter
      setup.graphInsets = Rectangle(2, 0, 2, Int.MAX_VALUE)
      setup.graphBorder = null

      setup.xMinRetriever = { range.start }
      // Ends one unit past range.start + duration, matching the +1 that MyViewportListener applies
      // to xMax.
      setup.xMaxRetriever = { range.start + range.duration + 1 }

      // Spaces ticks so that labels of spaceWidth pixels fit. For example, a span of 3,600,000
      // over 1000 usable pixels with spaceWidth 100 gives 10 labels and a step of 360,000.
      // maxOf(1, …) avoids dividing by zero when the label is wider than the chart, and the step
      // is floored at TICK_DIVISOR.
      setup.xTickStepRetriever = { range: TimeChartRanges<Long, Double> ->
        val labels: MutableList<Long> = ContainerUtil.newSmartList()
        var x = range.getXMin()
        val step = maxOf(ChartDefaults.TICK_DIVISOR, (range.getXMax() - range.getXMin()) / maxOf(1, (width - insets.right - insets.left) / spaceWidth))
        while (x <= range.getXMax()) {
          labels.add(x)
          x += step
        }
        labels
      }
    }

    init {
      addToCenter(chart.component)
    }

    /**
     * Ignores the argument, so the header keeps its bottom-line border whatever callers pass in.
     */
    override fun setBorder(border: Border?) {
      super.setBorder(JBUI.Borders.customLine(NamedColorUtil.getBoundsColor(), 0, 0, 1, 0))
    }

    /**
     * Visibility is simply whether the chart has datasets. Setting true adds model.charts and
     * setting false clears them, and the early return prevents adding the charts twice.
     */
    var isDatasetVisible: Boolean
      get() = !chart.datasets.isEmpty()
      set(visibility) {
        val datasets = chart.datasets as MutableList<XYLineDataset<Long, Double>>
        if (isDatasetVisible == visibility) return

        if (visibility) {
          datasets.addAll(model.charts)
        }
        else {
          datasets.clear()
        }
      }

    // calculates better label length to not overlap each other
    // this is determine approximately with test string,
    //  but still can be overlapped if timestamp string will be greater that test string
    private var spaceWidth: Int = -1
      get() {
        // The value is measured once with the header font and cached. Later changes to range or
        // timeFormatter do not refresh it, and any failure falls back to 150 pixels.
        if (field < 0) {
          field = try {
            val label = timeFormatter.convert(0, range.start + 23456789L)
            val fontRenderContext = FontRenderContext(null, true, true)
            font.getStringBounds(label, fontRenderContext).width.roundToInt()
          }
          catch (e: Throwable) {
            150
          }
        }
        return field
      }
  }

  private inner class SliderOverlay(datasets: List<XYLineDataset<Long, Double>>) :
    Overlay<LineChart<*, *, *>>() {
    /**
     * The filtering happens once, against the dataset list as it is when the overlay is created.
     */
    private val labeledDatasets = datasets.filterIsInstance<LabeledXYLineDataset>()

    override fun paintComponent(g: Graphics2D) {
      val chart = header.chart
      val xy = chart.findMinMax()
      // Nothing is drawn until the chart has computed its bounds.
      if (!xy.isInitialized) return

      myFixedSlider?.let { drawSlider(g, it, chart, xy) }
      myMovingSlider?.let { drawSlider(g, it, chart, xy) }
    }

    /**
     * Collects one label per labeled dataset that the slider crosses, then appends the time label
     * last. pointCenterY is taken from the last dataset that asks for a pinpoint, and stays -1
     * when none does.
     */
    private fun drawSlider(g: Graphics2D,
                           slider: TimelineSlider,
                           chart: XYLineChart<Long, Double>,
                           xy: MinMax<Long, Double>) {
      var pointCenterY = -1
      val labels = ArrayList<String>()
      if (header.isDatasetVisible) {
        for (data in labeledDatasets) {
          val res = getIntersectionWithSlider(slider.drawPosition, data)
          if (res != null) {
            // here p is converted to the location of point in chart area.
            val p = chart.findLocation(xy, res)
            data.labeler.createLabel(res)?.let { labels.add(it) }
            if (data.labeler.showPinpointToNearestCoordinate) {
              pointCenterY = p.y.roundToInt()
            }
          }
        }
      }

      labels.add(makeTimeLabel(slider))
      val visibleRect = chart.component.visibleRect
      slider.drawChartPart(g, visibleRect, pointCenterY, labels)
    }

    /**
     * Maps sliderX inside the plotted area to an x value, then interpolates linearly. For example,
     * width 220 with margins of 10 turns x=110 into a ratio of 0.5 and, for bounds 0..1000, the
     * value 500; points (400,2.0) and (600,4.0) then give 3.0. Positions outside the margins, or
     * before the first or after the last point, return null.
     */
    private fun getIntersectionWithSlider(sliderX: Int, data: LabeledXYLineDataset): Coordinates<Long, Double>? {
      val chart = header.chart
      val xy = chart.findMinMax()
      if (!xy.isInitialized) return null

      val left = chart.margins.left
      if (sliderX <= chart.width - chart.margins.right && left <= sliderX) {
        val x = sliderX - chart.margins.left
        val rat = (x * 1.0) / (chart.width - (chart.margins.left + chart.margins.right))
        val value = ((xy.xMax.toLong() - xy.xMin.toLong()) * rat).roundToLong() + xy.xMin.toLong()

        val leftCoordinate = data.data.findLast { it.x.toLong() <= value }
        val rightCoordinate = data.data.find { it.x.toLong() >= value }
        return if (leftCoordinate != null && rightCoordinate != null) {
          // An exact hit returns the data point itself and skips a zero-length division.
          if (leftCoordinate.x.toLong() == rightCoordinate.x.toLong()) {
            rightCoordinate
          }
          else
            Coordinates(value,
                        leftCoordinate.y + (rightCoordinate.y - leftCoordinate.y) * Math.abs(value - leftCoordinate.x.toLong()) / (rightCoordinate.x.toLong() - leftCoordinate.x.toLong()))
        }
        else null
      }

      return null
    }

    /**
     * Converts the slider back through the body's mapping to time elapsed since range.start. Hours
     * do not wrap, so 3,725,000 ms becomes 01:02:05.
     */
    private fun makeTimeLabel(slider: TimelineSlider): String {
      val sliderX = slider.drawPosition

      val nowTime = toWorldCoordinate(sliderX + visibleRect.x) - range.start
      val seconds = TimeUnit.MILLISECONDS.toSeconds(nowTime) % 60
      val minutes = TimeUnit.MILLISECONDS.toMinutes(nowTime) % 60
      val hours = TimeUnit.MILLISECONDS.toHours(nowTime)
      return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
  }

  /**
   * On every scroll or resize, the chart's x bounds are set to the visible time slice. The view is
   * assumed to be a TimelineComponent.
   */
  private class MyViewportListener : ChangeListener {
    override fun stateChanged(e: ChangeEvent) {
      val port = e.source as JViewport
      val view = port.view as TimelineComponent<*, *>
      val x = port.viewPosition.x
      val width = port.width
      view.header.chart.ranges.xMin = view.toWorldCoordinate(x)
      view.header.chart.ranges.xMax = view.toWorldCoordinate(x + width) + 1

      // adjust chart paddings for smooth scrolling
      val paddings = view.header.chart.margins
      val sx = view.toScreenCoordinate(view.header.chart.ranges.xMin)
      val ex = view.toScreenCoordinate(view.header.chart.ranges.xMax)
      val vr = port.viewRect
      // The margins absorb rounding so that chart pixels line up with body pixels. The right
      // margin is measured against the viewport parent's width, which also covers any area beyond
      // the viewport.
      paddings.left = sx - vr.x
      paddings.right = vr.x + port.parent.width - ex

      view.header.preferredSize = Dimension(width, view.headerHeight)
      view.header.repaint()
    }
  }

  /**
   * Keeps one flag per visible pixel column. Zero-width intervals outside the visible rectangle,
   * or with x1 greater than x2, are never drawn.
   */
  private class RowDrawer(val visibleRect: Rectangle) {
    private val painted = BooleanArray(visibleRect.width + 1)

    fun canDraw(x1: Int, x2: Int): Boolean {
      if (x1 < x2) return true
      if (x1 == x2) {
        val index = x1 - visibleRect.x
        if (0 <= index && index < painted.size) {
          val res = painted[index]
          painted[index] = true
          return !res
        }
      }
      return false
    }

    fun clear() {
      Arrays.fill(painted, false)
    }
  }

  companion object {
    /**
     * Default range of one hour in milliseconds, starting at 0.
     */
    @JvmStatic
    val DEFAULT_RANGE = Range(0, 1 * 3600 * 1000)
  }
  /**
   * As a data class it can be destructured as (from, to) in the coordinate mappings. duration is
   * stop minus start, and the single-argument constructor starts at 0.
   */
  data class Range(val start: Long, val stop: Long) {
    constructor(duration: Long) : this(0L, duration)

    val duration get() = stop - start
  }
}
