/*
 * Records where a press happened. On each drag it moves the viewport's view position by the
 * distance the mouse moved, in the opposite direction, so the content follows the pointer.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.components.Magnificator
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JViewport
import javax.swing.SwingUtilities

/** Mouse handling that scrolls the component in its viewport by dragging it; subclasses add zooming. */
abstract class ScrollableMouseAdapter : MouseAdapter(), Magnificator {
  private var dragStart: Point? = null

  override fun mousePressed(event: MouseEvent) {
    // Points are taken in viewport coordinates so they don't shift as the view scrolls under the
    // mouse; without a viewport no drag starts.
    dragStart = SwingUtilities.convertPoint(event.component, event.point, viewport(event) ?: return)
  }

  override fun mouseDragged(event: MouseEvent) {
    val viewport = viewport(event) ?: return
    val start = dragStart ?: return
    val now = SwingUtilities.convertPoint(event.component, event.point, viewport)
    val view = viewport.view as? JComponent ?: return
    val position = viewport.viewPosition
    val maxX = (view.width - viewport.width).coerceAtLeast(0)
    val maxY = (view.height - viewport.height).coerceAtLeast(0)
    // Example: dragging 30 px to the left raises x by 30, kept between 0 and the last scroll
    // position.
    viewport.viewPosition = Point((position.x + start.x - now.x).coerceIn(0, maxX), (position.y + start.y - now.y).coerceIn(0, maxY))
    // Moving the start to the current point makes the next drag event add only the new movement.
    dragStart = now
  }

  override fun mouseReleased(event: MouseEvent) {
    dragStart = null
  }

  private fun viewport(event: MouseEvent): JViewport? = SwingUtilities.getAncestorOfClass(JViewport::class.java, event.component) as JViewport?
}
