/*
 * Draws a flame graph on a zoomable panel with 22-pixel rows, and adds clicking, tooltips and a
 * search toolbar. Mouse listeners installed in init map a point to a node through getNodeBounds. A
 * click goes to onNodeClicked, and a mouse move shows or hides the tooltip. The search toolbar
 * walks the visible nodes row by row, then focuses or selects each hit depending on
 * isFocusOnSearch. createScrollPane wraps the panel and, on every bounds change, rescales
 * baseNodeWidth to the viewport width while keeping the horizontal scroll position proportional.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.indeterminateStep
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.ui.ClickListener
import com.intellij.openapi.project.Project
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import java.awt.Dimension
import java.awt.Point
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JScrollPane
import javax.swing.SwingUtilities
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

open class FlameGraphPanel<T>(
  val project: Project,
  val componentId: ProfilerTabComponentNameWithId,
) : AsyncZoomablePanel<T>(rowHeight = 22) {

  /**
   * Set by the focus toggle. When true, a search hit zooms onto its node instead of only selecting
   * it.
   */
  private var isFocusOnSearch: Boolean = false

  /**
   * Graph width in pixels at base zoom. It stays 0 until the scroll pane first lays out, and
   * doUpdateSize treats 0 as its first-call case.
   */
  private var baseNodeWidth: Double = 0.0

  private val maxNodeDepth: Int get() = nodes.maxDepth

  private val searchToolbar = MySearchToolbar()

  /** Shows the search toolbar above the graph; turning it off clears the search. */
  var isSearchEnabled: Boolean = false
    set(value) {
      field = value
      if (!value) searchToolbar.hideToolbar()
      searchToolbar.setToolbarVisible(value)
    }

  /** Shown for the node under the mouse. */
  var tooltip: FlameGraphTooltip<T>? = null

  init {
    MyClickListener().installOn(this)
    val tooltipListener = object : java.awt.event.MouseAdapter() {
      override fun mouseMoved(e: MouseEvent) {
        // getNodeBounds gives null over empty space, which hides the tooltip instead of leaving a
        // stale one.
        val node = getNodeBounds(e.point)
        if (node != null) tooltip?.show(e.point, node) else tooltip?.hide()
      }

      override fun mouseExited(e: MouseEvent) {
        tooltip?.hide()
      }
    }
    addMouseMotionListener(tooltipListener)
    // The same adapter is registered twice: moves arrive through the motion listener, and exits
    // arrive through the plain listener.
    addMouseListener(tooltipListener)
  }

  private inner class FlameGraphEventListener {
    fun magnify(at: Point, scale: Double) {
      // The zoom is multiplied by scale, so 2.0 doubles it, with the fixed point at handed to the
      // scroller.
      changeZoom(LazyViewScroller { at }) { it * scale }
    }
  }

  private inner class MyClickListener : ClickListener() {
    override fun onClick(event: MouseEvent, clickCount: Int): Boolean {
      // A click outside any node is not consumed.
      val node = getNodeBounds(event.point) ?: return false
      onNodeClicked(node, event)
      return true
    }
  }

  private inner class MySearchToolbar : SearchToolbar<FlameGraphNode<T>>(project, this@FlameGraphPanel) {
    // The nodes in reading order: row by row from the root, left to right.
    override val elementsBuffer: CyclicBuffer<FlameGraphNode<T>>
      get() = FoldingAwareCyclicBuffer(nodes.allVisibleNodes().sortedWith(compareBy({ it.depth }, { it.start })))

    override fun getElementText(element: FlameGraphNode<T>): String? = renderer.getDisplayableText(model, element.content)

    override fun selectElement(element: FlameGraphNode<T>?, selectedText: String?) {
      // The empty buffer only serves to reach updatePanelAndTransform, which maps the hit onto the
      // node in the current layout.
      val node = element?.let { FoldingAwareCyclicBuffer(emptyList()).updatePanelAndTransform(it) }
      searchResultNode = node
      if (node != null) {
        if (isFocusOnSearch) focusAt(node) else selectNode(node)
      }
      repaint()
    }

    fun createActions(focusText: String, focusDescription: String, focusIcon: Icon): List<AnAction> {
      val focusAction = object : ToggleAction(focusText, focusDescription, focusIcon) {
        override fun update(e: AnActionEvent) {
          // Disabled when there is no search result or it has zero hits.
          e.presentation.isEnabled = (searchResult?.total ?: 0) > 0
          super.update(e)
        }

        override fun isSelected(e: AnActionEvent): Boolean = isFocusOnSearch

        override fun setSelected(e: AnActionEvent, state: Boolean) {
          isFocusOnSearch = state
          if (state) {
            // Switching focus on acts at once on the current hit. Switching it off leaves the view
            // as it is.
            searchResult?.currentValue?.let { focusAt(it, false) }
          }
        }

        override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
      }
      // Moving to another hit focuses it through the same call.
      onNavigate = { searchResult?.currentValue?.let { focusAt(it, false) } }
      return listOf(focusAction)
    }

    fun setToolbarVisible(isVisible: Boolean) {
      // The panel sits in a viewport whose parent is the enclosing scroll pane
      (this@FlameGraphPanel.parent?.parent as? JScrollPane)?.let { sp ->
        onPanelReady {
          // As the column header, the toolbar stays fixed above the graph while the graph scrolls.
          // The preferred size is then recomputed from the deepest row.
          sp.setColumnHeaderView(if (isVisible) this else null)
          updatePreferredSize(maxNodeDepth)
          if (isVisible) {
            SwingUtilities.updateComponentTreeUI(this)
          }
        }
      }
    }

    private inner class FoldingAwareCyclicBuffer(private val values: List<FlameGraphNode<T>>) : CyclicBuffer<FlameGraphNode<T>>() {
      override val size: Int get() = values.size
      override fun getNext(index: Int): FlameGraphNode<T> = values[index]
      /**
       * Both directions index the list directly, so the stepping logic is left to the base class.
       */
      override fun getPrev(index: Int): FlameGraphNode<T> = values[index]

      fun updatePanelAndTransform(element: FlameGraphNode<T>): FlameGraphNode<T> {
        // Unfolds a folded group root before lookup; otherwise the target node may not exist in the
        // current layout.
        if (element is GroupRootFlameGraphNode<*>) unfoldGroup(element)
        // Matching uses content identity. If no laid-out node holds the same object, the element
        // itself is returned.
        return findNode { it.content === element.content } ?: element
      }
    }
  }

  fun createScrollPane(): SmoothScrollPane<FlameGraphPanel<T>> = object : SmoothScrollPane<FlameGraphPanel<T>>(this@FlameGraphPanel) {
    private var oldWidth: Int = 0

    override fun setBounds(x: Int, y: Int, width: Int, height: Int) {
      try {
        // The scroll bar is subtracted only when it is opaque, so a non-opaque bar does not narrow
        // the graph. Exceptions are logged so that super.setBounds still runs.
        doUpdateSize(width - (if (verticalScrollBar.isOpaque) verticalScrollBar.width else 0))
      }
      catch (e: Exception) {
        logger<FlameGraphPanel<*>>().error(e)
      }
      super.setBounds(x, y, width, height)
    }

    // Rescales the base node width proportionally to the new viewport width, keeping the scroll position
    private fun doUpdateSize(newWidth: Int) {
      // On the first layout, the viewport width becomes the base width, and an identity zoom lays
      // the graph out again.
      if (oldWidth <= 0 || baseNodeWidth <= 0.0) {
        oldWidth = max(newWidth, 1)
        baseNodeWidth = newWidth.toDouble()
        this@FlameGraphPanel.changeZoom { it }
        return
      }
      // An unchanged width needs no rescale.
      if (newWidth - oldWidth == 0 || oldWidth < 1) return
      val oldBaseWidth = baseNodeWidth
      // With base 2000, old viewport 1000 and new viewport 1500, the new base is 2000 / 1000 ×
      // 1500 = 3000. The clamp to [1, Int.MAX_VALUE - 1] keeps roundToInt in range.
      val newBaseWidth = max(min(oldBaseWidth / oldWidth * newWidth, (Int.MAX_VALUE - 1).toDouble()), 1.0)
      // The scroll x scales by the same ratio, so x = 600 becomes 600 × 3000 / 2000 = 900.
      LazyViewScroller { Point((it.x * newBaseWidth / oldBaseWidth).roundToInt(), it.y) }
        .scroll(this@FlameGraphPanel) { fg: FlameGraphPanel<T> ->
          fg.baseNodeWidth = newBaseWidth
          // The height is one row per depth level, so 10 levels give 22 × 10 = 220 pixels.
          fg.preferredSize = Dimension(newBaseWidth.roundToInt(), rowHeight * maxNodeDepth)
          fg.size = fg.preferredSize
        }
      oldWidth = max(newWidth, 1)
    }

    override val currentZoom: Double
      get() = component.currentZoom

    override fun changeZoom(scroller: ViewScroller, eval: (Double) -> Double) {
      // Each zoom made through the scroll pane is logged as a manual zoom before it is delegated
      // to the panel.
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_MANUAL_ZOOM, componentId)
      component.changeZoom(scroller, eval)
    }
  }

  /**
   * Colors for the newly appeared nodes are computed inside the model update.
   * runBlockingCancellable blocks the calling thread until every node is processed. With no
   * preprocessor, the update does no color work.
   */
  private fun doUpdateModel(lastAppearedNodes: Array<FlameGraphNode<T>>, preprocessor: FlameChartColorsPreprocessor?) {
    updateModel(lastAppearedNodes, onUpdated = {}) {
      preprocessor?.let { colorsPreprocessor ->
        runBlockingCancellable {
          indeterminateStep {
            for (node in lastAppearedNodes) {
              colorsPreprocessor.preprocess(node)
            }
          }
        }
      }
    }
  }
}
