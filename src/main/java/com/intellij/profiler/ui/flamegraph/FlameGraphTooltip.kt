/*
 * Shows a popup for the flame graph node under the mouse, filled by the subclass's createComponent
 * and placed beside the cursor within the panel's visible area where it fits. show takes a cursor
 * point in panel coordinates and reuses the built component while the node content stays the same
 * object. With a positive delay, a tooltip starting from the idle state is deferred through
 * IdleTooltipAlarm, and the request re-enters show when it fires. hide, also run on focus loss,
 * closes the popup, drops the pending request and returns to the idle state.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.ui.ComponentUtil
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.Component
import java.awt.Point
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * ```
 *  __________________
 * | toolTip content  |
 * |__________________|
 * ________________________
 * | flame chart node .....|
 * |________ | _____________|
 *          ^ point[x,y]
 * ```
 */
abstract class FlameGraphTooltip<T>(val panel: FlameGraphPanel<T>) {
  companion object {
    private const val HORIZONTAL_SPACING = 11
  }

  private val tooltipComponent = NonOpaquePanel().apply {
    border = JBUI.Borders.empty(8, 12)
  }
  private var popup: JBPopup? = null

  /** Tooltip's point[x,y] Y-offset */
  private val verticalMargin: Int = 3 * panel.rowHeight / 2

  /**
   * ```
   *  ⎹__________________
   *  ⎹| toolTip content  |
   *  ⎹|__________________|
   *  point[x,y]
   *  ⎹ ______________________
   *  ⎹| flame chart node ... |
   *  ⎹|_ | _________________|
   *     ^ `verticalMargin` Y-offset
   * ```
   *
   */
  private val bottomLine: Int = 5 * panel.rowHeight

  /**
   * Node content paired with the component built for it; content is compared by identity to decide
   * whether to rebuild.
   */
  private var lastComponent: Pair<T, JComponent>? = null

  private var newNodeEncounteredTime: Long = 0L

  /** Tooltip will be shown after `delayMillis` when the mouse stops moving */
  private var delayMillis: Int

  private val delayMillisRegistryValue = RegistryManager.getInstance()["idea.profiler.flamegraph.tooltip.delay.millis"]

  private val showTooltipWhenIdle = IdleTooltipAlarm(panel)
  private var showTooltipWhenIdleRequest: ShowTooltipWhenIdleRequest<T>? = null

  private val fastMovementRegistryValue =
    RegistryManager.getInstance()["idea.profiler.flamegraph.tooltip.fast.movement.millis"]

  /**
   * True until a tooltip is actually shown; hide sets it back, so the next new content waits for
   * the delay again.
   */
  private var isIdleState: Boolean = true

  init {
    delayMillis = delayMillisRegistryValue.asInteger()
    delayMillisRegistryValue.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        delayMillis = value.asInteger()
      }
    }, panel )

    panel.addFocusListener(object : FocusAdapter() {
      override fun focusLost(e: FocusEvent?) {
        hide()
      }
    })
  }

  abstract fun createComponent(content: T): JComponent?

  fun show(mouseCursor: Point, node: FlameGraphNode<T>) {
    val window = UIUtil.getWindow(panel as Component?)
    if (window == null || !window.isFocused) return

    var currentTime = 0L
    if (delayMillis > 0) {
      currentTime = System.currentTimeMillis()
    }

    var shouldShow = true
    val content = node.content
    val lastComponent = this.lastComponent
    val newComponent: JComponent?
    if (lastComponent == null || lastComponent.first !== content) {
      newComponent = createComponent(content)

      if(newComponent == null) return

      if (delayMillis > 0) {
        if (isIdleState) {
          shouldShow = false

          // The alarm drops any earlier pending request, so only the latest node is shown after
          // the delay.
          val request = ShowTooltipWhenIdleRequest(this, node, mouseCursor)
          showTooltipWhenIdle.addRequest(Runnable { request() }, delayMillis)
          showTooltipWhenIdleRequest = request
        } else if (currentTime - newNodeEncounteredTime <= fastMovementRegistryValue.asInteger()) {
          hide()
          shouldShow = false
        }
      }

      newNodeEncounteredTime = currentTime

      tooltipComponent.removeAll()
      tooltipComponent.add(newComponent)
      tooltipComponent.revalidate()

      // Recorded even after a fast-movement hide, so returning to this node counts as the same
      // content.
      this.lastComponent = node.content to newComponent
    } else {
      // lastComponent.second exists
      if (isIdleState && currentTime - newNodeEncounteredTime < delayMillis) {
        showTooltipWhenIdleRequest?.mouseCursor = mouseCursor
        shouldShow = false
      }
    }

    if (!shouldShow) {
      return
    }

    isIdleState = false

    updatePosition(mouseCursor)

    val popup: JBPopup = popup ?: createPopup().also {
      this.popup = it
    }

    popup.setSize(tooltipComponent.preferredSize)

    if (!popup.isVisible) {
      popup.show(RelativePoint.fromScreen(mouseCursor))
    } else {
      popup.setLocation(mouseCursor)
    }
  }

  private fun updatePosition(point: Point) {
    val width: Int = tooltipComponent.preferredSize.width

    point.x += HORIZONTAL_SPACING

    val panelRightX = panel.visibleRect.x + panel.visibleRect.width

    // With the visible area at x 0 and 800 wide, a cursor at 700 becomes 711 and a 200-wide
    // tooltip would end at 911, so it moves to 600 if 200 fits the enclosing
    // MainCallTreeDataComponent, or the panel when there is none.
    if (point.x + width > panelRightX) {
      val parentOfType =
        ComponentUtil.getParentOfType<MainCallTreeDataComponent>(
          MainCallTreeDataComponent::class.java,
          panel as Component
        )

      /*
      flame graph panel can be rendered in an unreachable place for the visibleRect
      we are checking whether the tooltip fits the available width, if so, we align it to the right bound of the visibleRect
      */
      val maxAllowedWidth = parentOfType?.width ?: panel.width

      if (width <= maxAllowedWidth) {
        // TODO compare left tooltip bound and left or top panel bound to make sure that tooltip width is lesser than available
        point.x = panelRightX - width
      }
    }

    // With rowHeight 20, verticalMargin is 30 and bottomLine 100; in a view at y 0 and 500 high, a
    // cursor at 450 puts the tooltip above at 420 minus its height, while 200 puts it below at
    // 230.
    if (point.y - panel.visibleRect.y + bottomLine > panel.visibleRect.height) {
      point.y -= (verticalMargin + tooltipComponent.preferredSize.height)
    } else {
      point.y += verticalMargin
    }

    SwingUtilities.convertPointToScreen(point, panel as Component)
  }

  /**
   * Clicks outside keep the popup open; window deactivation or another window opening cancels it,
   * and the callback clears popup so the next show builds a new one.
   */
  private fun createPopup(): JBPopup {
    return JBPopupFactory.getInstance()
      .createComponentPopupBuilder(tooltipComponent, null)
      .setCancelOnClickOutside(false)
      .setCancelOnWindowDeactivation(true)
      .setCancelOnOtherWindowOpen(true)
      .setCancelCallback {
        popup = null
        true
      }
      .setShowShadow(true).createPopup()
  }

  /**
   * Resets to the idle state: closes the popup, forgets the last content so the next show rebuilds
   * it, and cancels any pending idle request.
   */
  fun hide() {
    popup?.cancel()
    popup = null

    isIdleState = true

    lastComponent = null

    showTooltipWhenIdleRequest = null
    showTooltipWhenIdle.cancelAllRequests()
  }

  /**
   * Deferred show for one node; show may replace mouseCursor while it waits, and clearing
   * isIdleState first makes the re-entered show display instead of deferring again.
   */
  private class ShowTooltipWhenIdleRequest<T>(
    val tooltip: FlameGraphTooltip<T>,
    val node: FlameGraphNode<T>,
    var mouseCursor: Point
  ) : () -> Unit {
    override fun invoke() {
      tooltip.isIdleState = false
      tooltip.show(mouseCursor, node)
    }
  }
}
