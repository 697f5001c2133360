/*
 * Registers the component and forwards its mouse moves, entries and exits to the shared
 * highlighter.
 */
package com.intellij.profiler.ui.timeline

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

/** Lets [highlighter] follow the mouse over [component]. */
fun addHoverHighlighter(component: JComponent, highlighter: HoverHighlighter) {
  highlighter.register(component)
  val listener = object : MouseAdapter() {
    override fun mouseMoved(e: MouseEvent) = highlighter.hover(e.y)
    override fun mouseEntered(e: MouseEvent) = highlighter.hover(e.y)
    override fun mouseExited(e: MouseEvent) = highlighter.clear()
  }
  // Both registrations are needed: entered and exited events arrive through MouseListener, and
  // moved events through MouseMotionListener.
  component.addMouseListener(listener)
  component.addMouseMotionListener(listener)
}
