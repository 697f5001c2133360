/*
 * Scales the anchor's x by the ratio of the new width to the old one, then scrolls so the anchor
 * keeps its offset inside the viewport. Without a viewport it only resizes.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ui.ComponentUtil
import java.awt.Component
import java.awt.Point
import kotlin.math.roundToInt

/**
 * Keeps the point given by [anchor] (in component coordinates, computed from the view rectangle before the resize)
 * at the same place of the viewport while the component is resized.
 */
class AnchorViewScroller(val anchor: (view: java.awt.Rectangle) -> Point) : ViewScroller {
  override fun <T : Component> scroll(panel: T, componentResizing: (T) -> Unit) {
    val viewport = ComponentUtil.getViewport(panel)
    if (viewport == null) {
      componentResizing(panel)
      return
    }
    val view = viewport.viewRect
    val at = anchor(view)
    // Clamped to 1 so that a panel not yet sized can't cause a division by zero.
    val oldWidth = panel.width.coerceAtLeast(1)
    componentResizing(panel)
    val newWidth = panel.width
    val newX = (at.x.toDouble() * newWidth / oldWidth).roundToInt()
    // Example: anchor 500, view.x 400, width 1000 growing to 2000 gives newX 1000 and x 900, kept
    // within the scrollable range.
    val x = (newX - (at.x - view.x)).coerceIn(0, (newWidth - view.width).coerceAtLeast(0))
    viewport.viewPosition = Point(x, view.y)
  }
}
