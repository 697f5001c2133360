/*
 * Lays the model out into nodes whenever the model is set or a group fold changes, and sizes
 * itself from the viewport width, the zoom and the depth range. It maps between pixels and node
 * coordinates, which are fractions of the full width and depth rows. A click selects a node, a
 * double click zooms to it, and a click on a group root's icon folds or unfolds that group.
 * paintComponent prepares the renderer, passes the visible nodes to a NodePainter and outlines the
 * selected node.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.Disposable
import com.intellij.ui.ComponentUtil
import com.intellij.ui.JBColor
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A component that lays out the nodes of a [FlameGraphModel] in rows of [rowHeight] pixels and paints them with its
 * [renderer]. Its width is the viewport width times [currentZoom]; zooming keeps the point given by a [ViewScroller] in
 * place. Node layout is computed on the EDT.
 */
abstract class AsyncZoomablePanel<T>(val rowHeight: Int) : JComponent(), Disposable {

  internal var nodes: FlameGraphNodes<T> = FlameGraphNodes.empty()
    private set

  var model: FlameGraphModel<T> = EmptyFlameGraphModel<Any>().let {
    @Suppress("UNCHECKED_CAST")
    it as FlameGraphModel<T>
  }
    set(value) {
      // The selection and the search match belong to the old model's nodes, so they are cleared
      // before the nodes are rebuilt.
      field = value
      selectedNode = null
      searchResultNode = null
      rebuildNodes()
    }

  var renderer: FlameGraphRenderer<T> = DefaultFlameGraphRenderer()

  /** Icicle graph: the root row on top. Otherwise the root row is at the bottom. */
  var isInverted: Boolean = false
    set(value) {
      field = value
      repaint()
    }

  var selectedNode: FlameGraphNode<T>? = null
    private set

  /** The node of the current search match; renderers mark it. */
  var searchResultNode: FlameGraphNode<T>? = null

  var currentZoom: Double = 1.0
    private set

  /**
   * computeZoom(1.0) is 1.0, so this holds whenever no zoom-in is in effect.
   */
  val isMinimalZoom: Boolean get() = currentZoom <= computeZoom(1.0)

  fun isMaximumZoom(): Boolean = currentZoom >= MAX_ZOOM

  /** Clamps a wanted zoom to the allowed range, 1.0 (whole graph in the viewport) to [MAX_ZOOM]. */
  fun computeZoom(zoom: Double): Double = zoom.coerceIn(1.0, MAX_ZOOM)

  init {
    // Opaque because paintComponent fills the whole area; focusable so a click can take the
    // keyboard focus.
    isOpaque = true
    isFocusable = true
  }

  private fun rebuildNodes() {
    nodes = model.createNodes()
    // The height depends on the new depth range, so every rebuild updates the preferred size.
    updatePreferredSize(nodes.maxDepth)
    repaint()
  }

  /**
   * Lowest depth among the always visible nodes, or 0 when there are none; the row count and
   * inverted rows start from it.
   */
  private val minDepth: Int get() = nodes.alwaysVisible.minOfOrNull { it.depth } ?: 0

  /**
   * Before a viewport has a positive width, falls back to the panel's own width and then to 1, so
   * zoomed widths never reach 0.
   */
  private fun viewportWidth(): Int = ComponentUtil.getViewport(this)?.extentSize?.width?.takeIf { it > 0 } ?: max(width, 1)

  fun updatePreferredSize(maxDepth: Int) {
    // Example: maxDepth 5, minDepth 0 and rowHeight 20 give 6 rows and 120 px; a viewport 800 wide
    // at zoom 2.5 gives a width of 2000 px.
    val rows = max(maxDepth - minDepth + 1, 1)
    preferredSize = Dimension(max((viewportWidth() * currentZoom).roundToInt(), 1), rowHeight * rows)
    revalidate()
  }

  /**
   * The default scroller keeps the view's horizontal centre in place while zooming.
   */
  fun changeZoom(scroller: ViewScroller = AnchorViewScroller { Point(it.x + it.width / 2, it.y) }, eval: (Double) -> Double) {
    val newZoom = computeZoom(eval(currentZoom))
    val newWidth = max((viewportWidth() * newZoom).roundToInt(), 1)
    scroller.scroll(this) { panel ->
      currentZoom = newZoom
      // Sets size as well as preferredSize so that the scroller reads the new width at once,
      // before any layout pass.
      panel.preferredSize = Dimension(newWidth, panel.preferredSize.height)
      panel.size = Dimension(newWidth, max(panel.height, panel.preferredSize.height))
      panel.revalidate()
      panel.repaint()
    }
  }

  /** Zooms so that [node] fills the viewport and scrolls to it. */
  fun focusAt(node: FlameGraphNode<T>, animate: Boolean = false) {
    // A node with no width can't be zoomed to and is ignored. Example: a span of 0.25 gives zoom
    // 4, so the node is exactly one viewport wide.
    val span = (node.end - node.start).takeIf { it > 0 } ?: return
    changeZoom(LazyViewScroller { view -> Point((node.start * width).roundToInt(), view.y) }) { 1.0 / span }
    selectNode(node)
  }

  /** The fraction of the full width at pixel [x]. */
  fun toValue(x: Int): Double = x.toDouble() / max(width, 1)

  /**
   * The inverse of calculateY. With rowHeight 20, y 45 is row 2, which is depth maxDepth - 2
   * normally or minDepth + 2 when inverted.
   */
  private fun depthAt(y: Int): Int = if (isInverted) y / rowHeight + minDepth else nodes.maxDepth - y / rowHeight

  fun calculateX(node: FlameGraphNode<*>): Int = (node.start * width).roundToInt()

  /**
   * Rounding end and start separately makes neighbouring nodes meet with no gaps or overlaps.
   */
  fun calculateWidth(node: FlameGraphNode<*>, x: Int): Int = (node.end * width).roundToInt() - x

  fun calculateY(node: FlameGraphNode<*>): Int =
    if (isInverted) (node.depth - minDepth) * rowHeight else (nodes.maxDepth - node.depth) * rowHeight

  fun calculateHeight(node: FlameGraphNode<*>): Int = rowHeight

  fun findNode(predicate: (FlameGraphNode<T>) -> Boolean): FlameGraphNode<T>? = nodes.allVisibleNodes().firstOrNull(predicate)

  /** The node painted at [point], null outside every node. */
  fun getNodeBounds(point: Point): FlameGraphNode<T>? {
    val value = toValue(point.x)
    val depth = depthAt(point.y)
    // A point on the border of two nodes belongs to the right-hand node, because contains excludes
    // end.
    return findNode { it.contains(value, depth) }
  }

  fun getNodeBounds(content: T): FlameGraphNode<T>? = findNode { it.content == content }

  fun selectNode(node: FlameGraphNode<T>) {
    selectedNode = node
    // The rectangle is at least 1 px wide so that narrow nodes still scroll into view.
    scrollRectToVisible(Rectangle(calculateX(node), calculateY(node), max(calculateWidth(node, calculateX(node)), 1), rowHeight))
    repaint()
  }

  /** Selects the node showing [content]; nothing happens when no visible node shows it. */
  fun selectNode(content: T) {
    findNode { it.content == content }?.let { selectNode(it) }
  }

  fun onNodeClicked(node: FlameGraphNode<T>, event: MouseEvent) {
    requestFocusInWindow()
    // The icon test uses coordinates relative to the node's top left corner. An icon click only
    // toggles folding; it neither selects the node nor calls onNodeSelected.
    if (node is GroupRootFlameGraphNode<*> && node.containsIcon(event.x - calculateX(node), event.y - calculateY(node))) {
      node.toggleFold()
      rebuildNodes()
      return
    }
    selectNode(node)
    // On a double click the node is selected first and then zoomed to.
    if (event.clickCount == 2) focusAt(node)
    onNodeSelected(event)
  }

  /** Called after a click selected a node. */
  open fun onNodeSelected(event: MouseEvent?) {}

  /** Unfolds a folded group and lays the nodes out again. */
  fun unfoldGroup(node: GroupRootFlameGraphNode<*>) {
    if (node.group.isFolded) {
      node.toggleFold()
      rebuildNodes()
    }
  }

  /** Runs [block] once the panel is laid out in its window. */
  fun onPanelReady(block: () -> Unit) {
    // When the panel is not yet showing, block runs on a later turn of the Swing event queue
    // instead of now.
    if (isShowing) block() else SwingUtilities.invokeLater(block)
  }

  /** Runs [block] over the nodes that just appeared, then [onUpdated], and repaints. */
  fun updateModel(lastAppearedNodes: Array<FlameGraphNode<T>>, onUpdated: () -> Unit, block: () -> Unit) {
    block()
    onUpdated()
    repaint()
  }

  override fun paintComponent(g: Graphics) {
    g.color = JBColor.background()
    // The whole area is filled first, because an opaque component must paint every pixel.
    g.fillRect(0, 0, width, height)
    val w = max(width, 1).toDouble()
    val visible = visibleRect
    @Suppress("UNCHECKED_CAST")
    val panel = this as FlameGraphPanel<T>
    renderer.beforePaint(panel, g as Graphics2D)
    val fromDepth = Ref.IntRef().apply { element = Int.MIN_VALUE }
    val toDepth = Ref.IntRef().apply { element = Int.MAX_VALUE }
    // The visible rectangle's edges go to NodePainter as fractions of the full width, the same
    // unit as node start and end, together with depth bounds starting at Int.MIN_VALUE and
    // Int.MAX_VALUE.
    nodes.allVisibleNodes().forEach(NodePainter(toDepth, fromDepth, (visible.x + visible.width) / w, visible.x / w, Rectangle(), panel, visible, g))
    // The outline is drawn after the nodes so it stays on top. Its size is one less than the
    // node's, because drawRect covers one pixel more than its width and height.
    selectedNode?.let {
      g.color = JBColor.BLUE
      val x = calculateX(it)
      g.drawRect(x, calculateY(it), max(calculateWidth(it, x) - 1, 1), rowHeight - 1)
    }
  }

  override fun dispose() {}

  companion object {
    const val MAX_ZOOM: Double = 1.0e6
  }
}
