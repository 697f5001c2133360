/*
 * Builds a profiler timeline view: a tree of model nodes on the left and a chart of time intervals
 * on the right, kept row-aligned by one shared vertical scroll bar, with an optional side panel
 * that shows details of a chosen event. The TimelineModel feeds both a Swing tree model adapter
 * and the chart, and the chart paints only the rows the tree currently shows, through an iterable
 * over visible tree rows. All mouse and key input on the chart goes through one listener that
 * handles drag-to-zoom, clicks that pin a slider time and select the tree row, tooltips and pinch
 * magnification. The shared mutable state is dragPoints, which holds the zoom selection in
 * progress, and the chart's width, which defines the zoom level.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.icons.AllIcons
import com.intellij.ide.IdeTooltip
import com.intellij.ide.IdeTooltipManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.RightAlignedToolbarAction
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.profiler.ui.BACKGROUND
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID
import com.intellij.profiler.ui.isZoomKeyDown
import com.intellij.profiler.ui.flamegraph.AnchorViewScroller
import com.intellij.profiler.ui.timeline.TimelineModel.TimelineInterval
import com.intellij.ui.ColorUtil
import com.intellij.ui.ComponentUtil
import com.intellij.ui.JBColor
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.charts.ChartComponent
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.Magnificator
import com.intellij.ui.hover.TreeHoverListener
import com.intellij.ui.render.RenderingUtil
import com.intellij.ui.scale.JBUIScale
import com.intellij.ui.tree.ui.PlainSelectionTree
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.containers.JBTreeTraverser
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.tree.AbstractTreeModel
import com.intellij.util.ui.tree.TreeUtil
import java.awt.Color
import java.awt.Component
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.Collections
import java.util.Comparator
import java.util.HashSet
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import javax.swing.UIManager
import javax.swing.tree.TreeCellRenderer
import javax.swing.tree.TreeModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * Timeline chart component.
 *
 * @param model model to use to display data
 * @param uiContentProvider provides event UI content and associated actions
 */
class TimelinePanel<T : Any, F>(
  private val model: TimelineModel<T, F>,
  uiContentProvider: TimelineEventUIContentProvider<T, F, *>? = null,
  project: Project? = null) : BorderLayoutPanel(), DataProvider {
  /**
   * Right-hand chart; it takes its insets and row height from the tree and reads selection and
   * hover state from it, so its rows line up with the tree rows.
   */
  val chart: TimelineComponent<T, F>
  /**
   * Left-hand tree; it owns the row height, insets and selection that the chart reads back.
   */
  private val tree: MyTree
  private val header: BorderLayoutPanel = BorderLayoutPanel()
  var stringConverter: (@UnsafeVariance T) -> String = { it.toString() }
  /**
   * Non-null only while a drag-to-zoom selection is in progress; the chart paint and the header
   * overlay both draw it, and the mouse and key handlers reset it to null.
   */
  private var dragPoints: DragPoints? = null
  /**
   * Starts from the theme's table header height, or 25 if the theme gives none; only a real
   * change, made by doLayout, reassigns the toolbar's target component.
   */
  private var headerHeight: Int
    by Delegates.observable(JBUI.getInt("TableHeader.height", 25)) { _, old, new -> if (old != new) toolbar.targetComponent = this }
  private val toolbar = createToolbar()
  /**
   * Null when no content provider was given; every use goes through a null-safe call, so the panel
   * then works without a details side panel.
   */
  private val eventContentController: MyEventContentController<T, F, *>?

  init {
    chart = MyChart()
    tree = MyTree()
    // The tree side gets 20% of the splitter's width at first.
    val splitter = OnePixelSplitter(0.2f)
    val treeWrapper = ScrollPaneFactory.createScrollPane(tree).apply { border = JBUI.Borders.empty() }
    val firstComponentPane = BorderLayoutPanel()
    header.addToTop(toolbar.component)
    header.border = JBUI.Borders.customLine(NamedColorUtil.getBoundsColor(), 0, 0, 1, 0)
    firstComponentPane.addToTop(header)
    firstComponentPane.addToCenter(treeWrapper)
    splitter.firstComponent = firstComponentPane
    val chartWrapper = object : JBScrollPane(chart) {}.apply { border = JBUI.Borders.empty() }
    splitter.secondComponent = chartWrapper
    // Called after both scroll panes exist, so that the chart pane can take over the tree pane's
    // vertical scroll bar.
    synchronize(treeWrapper, chartWrapper)

    eventContentController = uiContentProvider?.let { MyEventContentController(it, project) }
    if (eventContentController != null) {
      // The outer splitter gives 70% to the tree and chart and 30% to the expanded details; the
      // collapsed button sits on the panel's right edge, and the controller shows only one of the
      // two.
      val outerSplitter = OnePixelSplitter(0.7f)
      outerSplitter.firstComponent = splitter
      outerSplitter.secondComponent = eventContentController.expandedContent
      addToCenter(outerSplitter)
      addToRight(eventContentController.collapsedContent)
    } else {
      addToCenter(splitter)
    }

    // Tree and chart are each registered as the other's focusable sibling for RenderingUtil.
    tree.putClientProperty(RenderingUtil.FOCUSABLE_SIBLING, chart)
    chart.putClientProperty(RenderingUtil.FOCUSABLE_SIBLING, tree)

    // On each selection change the chart is repainted to move the row highlight. If a slider time
    // is pinned (time >= 0), the interval under it on the newly selected node feeds the details
    // panel. The time passed is relative to the range start: with range.start 1000 and a pinned
    // time 1500, it gets 500.
    tree.addTreeSelectionListener { event ->
      chart.repaint()
      @Suppress("UNCHECKED_CAST")
      val selectedNode = event?.path?.lastPathComponent as T?
      val time = chart.fixedSliderTime
      val interval = if (selectedNode != null && time >= 0) {
        getAnyIntervalAt(selectedNode, chart.toScreenCoordinate(time))?.second
      } else {
        null
      }
      eventContentController?.updateContent(interval, time - range.start, selectedNode)
    }

    tree.cellRenderer = MyTreeCellRendererAdapter()

    val listener = MyMouseListener()
    // Wrapped so that painting and tooltips come from the renderer, while selection and hover
    // colors come from the tree.
    chart.cellRenderer = MyTimelineCellRendererAdapter(DefaultTimelineCellRenderer())
    // A zero minimum size lets the splitter shrink the chart pane freely.
    chart.minimumSize = Dimension(0, 0)
    chart.addMouseListener(listener)
    chart.addMouseMotionListener(listener)
    chart.addMouseWheelListener(listener)
    chart.border = tree.border
    chart.isFocusable = true
    chart.addKeyListener(listener)
    // Registered as the magnificator, so pinch gestures reach MyMouseListener.magnify.
    chart.putClientProperty(Magnificator.CLIENT_PROPERTY_KEY, listener)
    (chart.header.chart.overlays as MutableList<ChartComponent>).add(object : ChartComponent {
      override fun paintComponent(g: Graphics2D) {
        dragPoints?.let {
          val start = it.from
          val end = it.to
          val vrect = chart.visibleRect
          val x = min(start.x, end.x) - vrect.x
          val width = max(start.x, end.x) - x - vrect.x
          paintSelectedArea(g, x, 0, width, chart.headerHeight)
        }
      }
    })
    // Scans the intervals of every reachable node for the earliest start and the latest end. If no
    // interval is found, start stays above end and the chart's range is left unchanged.
    var start = Long.MAX_VALUE
    var end = 0L
    // guards against cycles in the model hierarchy
    val cyclingDetector = HashSet<T>()
    // A node's children are listed only the first time the node is seen; if it shows up again, it
    // yields no children.
    for (node in JBTreeTraverser.from<T> { parent ->
      if (cyclingDetector.add(parent)) (0 until model.getChildCount(parent)).map { model.getChild(parent, it) } else emptyList()
    }.withRoot(model.getRoot())) {
      for (interval in model.getIntervals(node)) {
        if (start > interval.start) start = interval.start
        if (end < interval.end) end = interval.end
      }
    }
    if (start <= end) {
      chart.range = TimelineComponent.Range(start, end)
    }

    // One highlighter instance is attached to both components.
    val hoverHighlighter = HoverHighlighter()
    addHoverHighlighter(tree, hoverHighlighter)
    addHoverHighlighter(chart, hoverHighlighter)

    // A click on the header pins the slider. If no tree row is selected, the tree's nodes are
    // walked in order and the first one with an interval under x is used. Otherwise only the
    // selected node is checked, and the selected node is kept even when it has no interval there.
    chart.header.chart.component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        // Header coordinates are converted to chart coordinates, so x is comparable with
        // toScreenCoordinate.
        val x = SwingUtilities.convertPoint(chart.header.chart.component, e.point, chart).x
        val path = tree.selectionPath
        @Suppress("UNCHECKED_CAST")
        val node: T? = path?.lastPathComponent as T?

        val nodeAndInterval = if (node == null) {
          TreeUtil.treeTraverser(tree).firstNotNullOfOrNull { v ->
            @Suppress("UNCHECKED_CAST")
            getAnyIntervalAt(v as T, x)
          }
        } else {
          getAnyIntervalAt(node, x)
        }

        fixSliderAndUpdateContent(x, nodeAndInterval?.first ?: node, nodeAndInterval?.second)
        ComponentUtil.getScrollPane(chart)?.repaint()
      }
    })
  }

  /**
   * Returns the first interval of the node whose screen span covers x exactly, with zero margin,
   * paired with the node; null if none does.
   */
  private fun getAnyIntervalAt(node: T, x: Int): Pair<T, TimelineInterval<F>>? {
    val interval = model.getIntervals(node).find { v -> intervalMatches(v, x, 0) }
    return interval?.let { node to it }
  }

  /**
   * Row height lives on the tree; the chart's rowHeight reads and writes the same value.
   */
  var rowHeight
    get() = tree.rowHeight
    set(value) {
      tree.rowHeight = value
    }

  var isRootVisible
    get() = tree.isRootVisible
    set(value) {
      tree.isRootVisible = value
    }

  var isRootHandlesVisible
    get() = tree.isRootHandlesVisible
    set(value) {
      tree.isRootHandlesVisible = value
    }

  var range
    get() = chart.range
    set(value) {
      chart.range = value
    }

  /**
   * The getter unwraps the adapter and the setter rewraps the new renderer, so the chart always
   * keeps the tree-aware adapter.
   */
  var timelineRenderer: TimelineCellRenderer<@UnsafeVariance T, @UnsafeVariance F>
    get() = (chart.cellRenderer as MyTimelineCellRendererAdapter).delegate
    set(value) {
      chart.cellRenderer = MyTimelineCellRendererAdapter(value)
    }

  /**
   * A negative level count expands the whole tree; otherwise the tree is expanded to that many
   * levels.
   */
  fun expand(levels: Int) = if (levels < 0) TreeUtil.expandAll(tree) else TreeUtil.expand(tree, levels)

  override fun addNotify() {
    super.addNotify()
    revalidate()
  }

  /**
   * Reports the timeline tab as the selected tab; every other data id gets null.
   */
  override fun getData(dataId: String): Any? = when {
    SELECTED_TAB_COMPONENT_ID.`is`(dataId) -> CommonProfilerTabNameWithId.TIMELINE
    else -> null
  }

  private fun createToolbar(): ActionToolbar {
    val group = DefaultActionGroup().apply {
      add(object : DumbAwareAction(profilerMessage("ui.flamechart.actions.zoomIn"),
                                   "",
                                   AllIcons.Graph.ZoomIn) {
        override fun actionPerformed(e: AnActionEvent) {
          ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.TL_ZOOM_IN, e)
          // Doubles the chart width while AnchorViewScroller keeps the point at the top center of
          // the visible area anchored; zoom out below halves it the same way.
          AnchorViewScroller { visibleRect -> Point(visibleRect.x + visibleRect.width / 2, visibleRect.y) }.scroll(chart) { zoom *= 2 }
        }
      })
      add(object : DumbAwareAction(profilerMessage("ui.flamechart.actions.zoomOut"),
                                   "",
                                   AllIcons.Graph.ZoomOut) {
        override fun actionPerformed(e: AnActionEvent) {
          ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.TL_ZOOM_OUT, e)
          AnchorViewScroller { visibleRect -> Point(visibleRect.x + visibleRect.width / 2, visibleRect.y) }.scroll(chart) { zoom /= 2 }
        }
      })
      add(object : DumbAwareAction(profilerMessage("ui.flamechart.actions.resetZoom"),
                                   "",
                                   AllIcons.Graph.ActualZoom) {
        override fun actionPerformed(e: AnActionEvent) {
          ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.TL_ZOOM_RESET, e)
          // Zoom 1.0 sets the chart width equal to its visible width, so the whole range fits the
          // view.
          zoom = 1.0
        }
      })
      // The toggle reads and writes the persisted setting, so drag-to-zoom works without the zoom
      // key while it is on.
      add(object : DumbAwareToggleAction(profilerMessage("checkbox.timeline.dragToZoomIn"),
                                         "",
                                         AllIcons.Graph.SnapToGrid) {
        override fun isSelected(e: AnActionEvent) = dragToChangeZoom

        override fun setSelected(e: AnActionEvent, state: Boolean) {
          ProfilerUsageTriggerCollector.logSnapshotInteraction(SnapshotActionFusDescriptor.TL_ZOOM_BY_SELECTION, e, state)
          dragToChangeZoom = state
        }
        override fun getActionUpdateThread() = ActionUpdateThread.BGT
      })
    }
    return ActionManager.getInstance().createActionToolbar("TimelineChart", group, true).apply { targetComponent = this@TimelinePanel }
  }

  /**
   * The header height depends on the toolbar's laid-out height, so it is recomputed after each
   * layout; the check avoids a needless observable callback.
   */
  override fun doLayout() {
    super.doLayout()
    val expectedHeight = expectedHeight
    if (headerHeight != expectedHeight) {
      headerHeight = expectedHeight
    }
  }

  /**
   * Finds the row nearest to y. getClosestPathForLocation also returns a row for points far below
   * the last one, so y must fall inside that row's bounds. The result is the row node's intervals
   * whose screen span touches [x - margin, x + margin].
   */
  fun getIntervalsAt(x: Int, y: Int, margin: Int = 0): List<TimelineInterval<F>> {
    val path = tree.getClosestPathForLocation(0, y) ?: return emptyList()
    val pathBounds = tree.getPathBounds(path)
    if (pathBounds != null && (pathBounds.y > y || pathBounds.y + pathBounds.height < y)) {
      return emptyList()
    }
    val node = path.lastPathComponent ?: return emptyList()
    @Suppress("UNCHECKED_CAST")
    val intervals = model.getIntervals(node as T)
    return intervals.asSequence().filter { interval -> intervalMatches(interval, x, margin) }.toList()
  }

  /**
   * Intervals are compared in screen pixels. With the start at 100 px, the end at 120 px, x 125
   * and margin 5: 100 <= 130 and 120 <= 120, so it matches.
   */
  private fun intervalMatches(interval: TimelineInterval<F>, x: Int, margin: Int): Boolean {
    return chart.toScreenCoordinate(interval.start) <= x + margin && x - margin <= chart.toScreenCoordinate(interval.end)
  }

  /**
   * Three toolbar heights when the header dataset is shown, otherwise one, plus 1 px for the
   * bottom border line; a toolbar 30 px high gives 91 or 31.
   */
  private val expectedHeight: Int get() = ((if (chart.header.isDatasetVisible) 3 else 1) * toolbar.component.height) + 1

  /**
   * A zero-length interval pins the slider at its own timestamp, since (start + end) / 2 equals
   * start then. Otherwise the clicked pixel is converted to a time. The details panel receives
   * that time as an offset from the range start.
   */
  private fun fixSliderAndUpdateContent(x: Int, node: T?, interval: TimelineInterval<F>?) {
    val time = if (interval != null && interval.start == interval.end)
      (interval.start + interval.end) / 2
    else
      chart.toWorldCoordinate(x)
    chart.fixedSliderTime = time
    eventContentController?.updateContent(interval, time - range.start, node)
  }

  /**
   * Rows come from MyTreeIterable, which yields only the visible tree rows; insets and row height
   * are taken from the tree so the rows line up.
   */
  private inner class MyChart : TimelineComponent<T, F>(model, MyTreeIterable<T>()) {
    override fun getInsets(): Insets = this@TimelinePanel.tree.insets

    override var rowHeight: Int
      get() = this@TimelinePanel.tree.rowHeight
      set(value) {
        this@TimelinePanel.tree.rowHeight = value
      }

    /**
     * Draws the drag selection over the chart in chart coordinates, across the full visible
     * height.
     */
    override fun paintComponent(g: Graphics) {
      super.paintComponent(g)
      val g2d = g.create() as Graphics2D
      dragPoints?.let {
        val start = it.from
        val end = it.to
        val x = min(start.x, end.x)
        val width = max(start.x, end.x) - x
        paintSelectedArea(g2d, x, chart.visibleRect.y, width, chart.visibleRect.height)
      }
      // This disposes the copy of the Graphics passed in by Swing after both the base painting and
      // the drag overlay are done.
      g2d.dispose()
    }
  }

  /**
   * Fills the area with the tree's selection color at half alpha, using the focused variant when
   * the tree or the chart has focus.
   */
  private fun paintSelectedArea(g: Graphics2D, x: Int, y: Int, width: Int, height: Int) {
    g.color = ColorUtil.withAlpha(UIUtil.getTreeBackground(true, tree.hasFocus() || chart.hasFocus()), 0.5)
    g.fillRect(x, y, width, height)
  }

  /**
   * Both panes always show a horizontal scroll bar so their viewports have equal height. The chart
   * pane reuses the tree's vertical bar, so both scroll together.
   */
  private fun synchronize(treeScroll: JScrollPane, chartScroll: JScrollPane) {
    treeScroll.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
    chartScroll.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
    chartScroll.verticalScrollBar = treeScroll.verticalScrollBar
  }

  /**
   * from stays at the press point while to follows the drag; both start equal, so the selection
   * starts with zero width.
   */
  private class DragPoints(startPont: Point) {
    val from = Point()
    val to = Point()

    init {
      from.x = startPont.x
      from.y = startPont.y
      to.x = startPont.x
      to.y = startPont.y
    }

    operator fun component1() = from
    operator fun component2() = to
  }

  inner class MyMouseListener : ScrollableMouseAdapter(), KeyListener {
    private val popupComponent = JBLabel()
    var lastTooltipShown: MyTooltip? = null

    /**
     * A left press with the zoom key down, or with drag-to-zoom on, starts a selection; any other
     * press gets the base adapter's handling.
     */
    override fun mousePressed(event: MouseEvent) {
      chart.requestFocus()
      if (event.button == MouseEvent.BUTTON1 && (event.isZoomKeyDown || dragToChangeZoom)) {
        dragPoints = DragPoints(event.point)
      } else {
        super.mousePressed(event)
      }
    }

    override fun mouseDragged(event: MouseEvent) {
      if (dragPoints != null) {
        val vrect = chart.visibleRect
        // to.x is clamped to the visible rect: with vrect.x 100 and width 400, a drag to x 600
        // gives 500.
        dragPoints?.to?.x = min(max(event.x, vrect.x), vrect.x + vrect.width)
        dragPoints?.to?.y = event.y // dragging vertically allowed
        repaint()
      } else {
        super.mouseDragged(event)
      }
    }

    /**
     * Selections narrower than 10 px are dropped. Otherwise the selected span is zoomed to fill
     * the view. With the chart 2000 px wide, 500 px visible and 100 px selected, newZoom is 20 and
     * the chart becomes 10000 px wide, so the span becomes 500 px. The left edge is read as a time
     * before zooming and turned back into pixels afterwards, so the view can be scrolled to it.
     */
    override fun mouseReleased(event: MouseEvent) {
      dragPoints?.let {
        dragPoints = null
        val vrect = chart.visibleRect
        val currentWidth: Int = chart.width
        val newWidth = abs(it.from.x - it.to.x)
        if (newWidth < 10) {
          repaint()
          return
        }
        val newZoom: Double = currentWidth.toDouble() / newWidth
        val time = chart.toWorldCoordinate(min(it.from.x, it.to.x))
        zoom = newZoom
        vrect.x = chart.toScreenCoordinate(time)
        chart.scrollRectToVisible(vrect)
      } ?: super.mouseReleased(event)
    }

    /**
     * The click is resent to the tree as a press, so the tree selects the row under it. Intervals
     * are then matched with the pin slider radius as margin, so a click near a short interval
     * still hits it.
     */
    override fun mouseClicked(e: MouseEvent) {
      val pathForLocation = tree.getClosestPathForLocation(0, e.y)
      pathForLocation?.let { tree.dispatchEvent(convertMouseEvent(e, MouseEvent.MOUSE_PRESSED)) }
      val intervals = getIntervalsAt(e.x, e.y, margin = chart.pinSliderRadiusPx)
      val interval = intervals.findNearestInterval(e)

      @Suppress("UNCHECKED_CAST")
      fixSliderAndUpdateContent(e.x, pathForLocation?.lastPathComponent as T?, interval)
    }

    /**
     * Rebuilds the event with the tree as source and the point converted into tree coordinates;
     * the screen coordinates are kept.
     */
    private fun convertMouseEvent(e: MouseEvent, withId: Int = e.id): MouseEvent {
      val p = e.point
      p.setLocation(SwingUtilities.convertPoint(e.component, p, tree))
      return MouseEvent(tree, withId, e.getWhen(), e.modifiers, p.x, p.y, e.xOnScreen, e.yOnScreen, e.clickCount, e.isPopupTrigger,
                        e.button)
    }

    /**
     * Zooms by the gesture scale while keeping the gesture point anchored; the returned point has
     * its x scaled the same way, e.g. x 200 at scale 1.5 becomes 300.
     */
    override fun magnify(scale: Double, at: Point): Point {
      AnchorViewScroller { at }.scroll(chart) { zoom *= scale }
      return Point((at.x * scale).roundToInt(), at.y)
    }

    /**
     * Escape cancels a drag selection in progress without zooming.
     */
    override fun keyTyped(e: KeyEvent) {
      if (dragPoints != null && e.keyChar.code == KeyEvent.VK_ESCAPE) {
        clearDragSelection()
        e.consume()
      }
    }

    override fun keyPressed(e: KeyEvent) {}
    /**
     * Releasing Ctrl also drops any drag selection.
     */
    override fun keyReleased(e: KeyEvent) {
      if (e.keyCode == KeyEvent.VK_CONTROL) {
        clearDragSelection()
      }
    }

    private fun clearDragSelection() {
      dragPoints = null
      repaint()
    }

    /**
     * Shows the tooltip of the nearest interval under the cursor, with no margin, and hides the
     * last tooltip when there is none.
     */
    override fun mouseMoved(e: MouseEvent) {
      val intervals = getIntervalsAt(e.x, e.y)
      val interval = intervals.findNearestInterval(e)
      if (interval != null) {
        popupComponent.text = timelineRenderer.getTooltipText(interval)
        lastTooltipShown = MyTooltip(e.point, popupComponent)
        IdeTooltipManager.getInstance().show(lastTooltipShown, false, false)
      } else {
        IdeTooltipManager.getInstance().hide(lastTooltipShown)
        lastTooltipShown = null
      }
    }

    override fun mouseExited(e: MouseEvent) {
      lastTooltipShown?.let {
        IdeTooltipManager.getInstance().hide(it)
      }
      lastTooltipShown = null
    }

    /**
     * With several candidates, an interval containing the cursor time has distance 0; the others
     * use the distance to their nearer edge, and ties go to the shorter interval. With the cursor
     * at 50, intervals [0,100] and [40,60] both score 0, so [40,60] wins.
     */
    private fun List<TimelineInterval<F>>.findNearestInterval(e: MouseEvent): TimelineInterval<F>? =
      if (size > 1) {
        val mouse = chart.toWorldCoordinate(e.x)
        minWithOrNull(Comparator.comparingLong<TimelineInterval<F>> {
          if (mouse in it.start..it.end) 0L else min(abs(it.start - mouse), abs(it.end - mouse))
        }.thenComparingLong { abs(it.end - it.start) })
      } else {
        firstOrNull()
      }

  }

  /**
   * Shows after 500 ms and is not dismissed by timeout; mouseMoved and mouseExited hide it.
   */
  inner class MyTooltip(point: Point, tipComponent: JComponent) : IdeTooltip(chart, point, tipComponent) {
    override fun getShowDelay(): Int = 500
    override fun getDismissDelay() = Integer.MAX_VALUE
  }


  /**
   * Painting and text go to the delegate, while selection and hover state are read from the tree,
   * so both halves of a row highlight together.
   */
  private inner class MyTimelineCellRendererAdapter(val delegate: TimelineCellRenderer<@UnsafeVariance T, @UnsafeVariance F>)
    : TimelineCellRenderer<T, F> {
    override fun getNodeRendererComponent(panel: TimelinePanel<T, *>, value: T, isSelected: Boolean, hasFocus: Boolean): Component =
      delegate.getNodeRendererComponent(panel, value, isSelected, hasFocus)

    override fun getTooltipText(node: @UnsafeVariance TimelineInterval<F>): @NlsSafe String =
      delegate.getTooltipText(node)

    override fun paint(panel: TimelineComponent<*, @UnsafeVariance F>, g: Graphics2D, node: @UnsafeVariance TimelineInterval<F>) =
      delegate.paint(panel, g, node)

    override fun isSelected(row: Int): Boolean = tree.isRowSelected(row)

    override fun getSelectionBackground(): Color = UIUtil.getTreeBackground(true, tree.hasFocus() || chart.hasFocus())

    override fun isHovered(row: Int): Boolean = row == TreeHoverListener.getHoveredRow(tree)

    /**
     * Falls back to the timeline hover color when RenderingUtil gives none for the tree.
     */
    override fun getHoverBackground(): Color = RenderingUtil.getHoverBackground(tree) ?: TimelineColors.Timeline.hoverEventsBackground
  }

  inner class MyTree : Tree(MyTreeModelAdapter(model)), PlainSelectionTree {
    init {
      // Uses the theme's tree row height, or 20 scaled pixels when the theme gives a value below
      // 1.
      rowHeight = UIManager.getInt(JBUI.CurrentTheme.Tree.rowHeightKey()).let { if (it < 1) JBUIScale.scale(20) else it }
      background = BACKGROUND
    }

    var isRootHandlesVisible: Boolean
      get() = showsRootHandles
      set(value) {
        showsRootHandles = value
      }

    /**
     * Keeps the chart's width but sets its height to the tree's preferred height, so both panes
     * scroll over the same extent; this is done only once the chart sits in a scroll pane.
     */
    override fun treeDidChange() {
      ComponentUtil.getScrollPane(chart)?.let {
        val b = chart.bounds
        chart.preferredSize = Dimension(chart.preferredSize.width, preferredSize.height)
        chart.bounds = Rectangle(b.x, b.y, chart.preferredSize.width, chart.preferredSize.height)
        chart.revalidate()
        chart.repaint()
      }
      super.treeDidChange()
    }

    override fun repaint(tm: Long, x: Int, y: Int, width: Int, height: Int) {
      // Any tree repaint is widened to a full-panel-width strip at the same y and height, so the
      // chart side of the row is redrawn with it.
      this@TimelinePanel.repaint(tm, 0, y, this@TimelinePanel.width, height)
    }
  }

  private inner class MyTreeCellRendererAdapter : TreeCellRenderer
  {
    // Returned in place of the row whenever the renderer throws, so one bad node does not break
    // painting of the tree.
    private val renderException = JBLabel("Render exception")
    override fun getTreeCellRendererComponent(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean,
                                              leaf: Boolean, row: Int, hasFocus: Boolean): Component {
      return try {
        @Suppress("UNCHECKED_CAST")
        timelineRenderer.getNodeRendererComponent(this@TimelinePanel, value as T, selected, hasFocus).let { component ->
          component.foreground = RenderingUtil.getForeground(tree, selected)
          component.background = RenderingUtil.getBackground(tree, selected)
          component
        }
      } catch (e: Exception) {
        renderException
      }
    }
  }

  //region Zoom

  private var zoom: Double
    get() = chart.width.toDouble() / chart.visibleRect.width
    set(value) {
      // Zoom is the ratio of full chart width to visible width; setting it sizes the chart to
      // visible width times value, e.g. 500 px visible and zoom 2 gives 1000 px, with the height
      // kept equal to the tree's.
      chart.preferredSize = Dimension((chart.visibleRect.width * value).roundToInt(), tree.height)
      chart.size = chart.preferredSize
      chart.repaint()
    }

  /**
   * Backed by the application-level profiler settings, so the choice outlives this panel.
   */
  private var dragToChangeZoom: Boolean
    get() = CommonProfilerUISettings.instance.state.timelineState.dragToChangeZoom
    set(value) {
      CommonProfilerUISettings.instance.state.timelineState.dragToChangeZoom = value
    }

  //endregion

  inner class MyTreeIterable<T> : Iterable<T> {
    /**
     * Yields the nodes of the rows from the top to the bottom of the tree's visible rect, shifted
     * down by the top inset. It yields nothing when either row lookup gives a negative row, as for
     * an empty tree.
     */
    override fun iterator(): Iterator<T> {
      val rect = tree.visibleRect
      rect.y += tree.insets.top
      val start = tree.getClosestRowForLocation(rect.x, rect.y)
      val end = tree.getClosestRowForLocation(rect.x, rect.y + rect.height)
      return if (start >= 0 && end >= 0)
        object : Iterator<T> {
          private var row = start

          override fun hasNext(): Boolean = row <= end

          @Suppress("UNCHECKED_CAST")
          override fun next(): T = tree.getPathForRow(row++).lastPathComponent as T
        }
      else
        Collections.emptyIterator()
    }
  }

  /**
   * Exposes the timeline model to Swing by casting each node to T and forwarding every query to
   * the model.
   */
  private class MyTreeModelAdapter<T>(private val model: TimelineModel<T, *>) : AbstractTreeModel(), TreeModel {
    override fun getRoot(): Any? = model.getRoot()
    override fun isLeaf(node: Any): Boolean = model.isLeaf(node as T)
    override fun getChildCount(parent: Any): Int = model.getChildCount(parent as T)
    override fun getIndexOfChild(parent: Any, child: Any): Int = model.getIndexOfChild(parent as T, child as T)
    override fun getChild(parent: Any?, index: Int): T = model.getChild(parent as T, index)
  }

  /**
   * Owns two views of one details panel: a collapsed button on the right edge and an expanded
   * panel inside the outer splitter; toggleExpand keeps exactly one of them visible.
   */
  inner class MyEventContentController<T, F, C>(private val uiContentProvider: TimelineEventUIContentProvider<T, F, C>,
                                                private val project: Project? = null) {
    private inner class MyCollapseAction : DumbAwareAction(), RightAlignedToolbarAction {
      init {
        templatePresentation.text = uiContentProvider.collapseButtonTooltipText
        templatePresentation.icon = AllIcons.General.ChevronRight
      }

      override fun actionPerformed(e: AnActionEvent) {
        toggleExpand(false)
        chart.requestFocus()
      }
    }

    /**
     * Created once; each later update refills this same content object.
     */
    private val content: C = uiContentProvider.createUIContent()
    private val expandButton: JComponent = ExpandEventContentButton(uiContentProvider.expandableButtonText, AllIcons.General.ChevronLeft)
      .apply { border = SideBorder(JBColor.border(), 1) }
    val collapsedContent: JComponent
    val expandedContent: JComponent
    private val headerLabel: JBLabel

    init {
      val expandedContent = BorderLayoutPanel()
      // Starts hidden, so the collapsed button shows until content is first requested.
      expandedContent.isVisible = false
      expandedContent.addToCenter(uiContentProvider.getPanel(content))
      headerLabel = JBLabel(uiContentProvider.expandableButtonText, UIUtil.ComponentStyle.SMALL).apply {
        border = JBUI.Borders.emptyLeft(JBUI.scale(10))
      }
      val headerPanel = BorderLayoutPanel()
      headerPanel.addToCenter(headerLabel)
      val closeAction = MyCollapseAction()
      val toolbar = ActionManager.getInstance().createActionToolbar("TimelineEventContentPanel", DefaultActionGroup(closeAction), true)
        .apply {
          targetComponent = expandedContent
          layoutPolicy = ActionToolbar.NOWRAP_LAYOUT_POLICY
        }
      headerPanel.addToRight(toolbar.component)
      headerPanel.border = SideBorder(JBColor.border(), 8)
      // The minimum width is at least the toolbar's width, so the collapse button stays reachable
      // when the splitter is dragged narrow.
      headerPanel.minimumSize = Dimension(toolbar.component.preferredSize.width, headerPanel.minimumSize.height)
      expandedContent.addToTop(headerPanel)
      collapsedContent = object : BorderLayoutPanel() {
        init {
          addToCenter(expandButton)
        }
      }
      this.expandedContent = expandedContent

      expandButton.addMouseListener(object : MouseAdapter() {
        override fun mouseClicked(e: MouseEvent) {
          toggleExpand(true)
        }
      })
    }

    /**
     * Logs the request, always expands the panel, sets the header text, and hands over the
     * interval's content, which is null when no interval was found.
     */
    fun updateContent(event: TimelineInterval<F>?,
                      timePassedSinceStartMs: Long,
                      treeComponent: T?) {
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, SnapshotActionFusDescriptor.TL_GET_CONTENTS,
                                                           CommonProfilerTabNameWithId.TIMELINE)
      toggleExpand(true)
      headerLabel.text = uiContentProvider.getHeaderText(treeComponent, event, timePassedSinceStartMs)
      uiContentProvider.updateComponent(event?.content, content)
    }

    /**
     * Logs the new state, then shows the collapsed button or the expanded panel, never both.
     */
    fun toggleExpand(expand: Boolean) {
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, SnapshotActionFusDescriptor.TL_OPEN_CONTENTS_PANEL,
                                                           CommonProfilerTabNameWithId.TIMELINE, expand)
      collapsedContent.isVisible = !expand
      expandedContent.isVisible = expand
    }
  }
}
