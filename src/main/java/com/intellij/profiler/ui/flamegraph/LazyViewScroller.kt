/*
 * Scrolls a component lazily. It first lets the caller resize the panel. Then, if the panel sits
 * in a viewport, it moves the view position to the point that transform computes from the current
 * view rectangle.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ui.ComponentUtil
import java.awt.Component
import java.awt.Point
import java.awt.Rectangle

class LazyViewScroller(val transform: (view: Rectangle) -> Point) : ViewScroller {
    override fun <T : Component> scroll(panel: T, componentResizing: (panel: T) -> Unit) {
        componentResizing(panel)
        // A component outside a viewport is resized but not scrolled.
        val viewport = ComponentUtil.getViewport(panel) ?: return

        val view = viewport.viewRect
        viewport.viewPosition = transform(view)
    }
}
