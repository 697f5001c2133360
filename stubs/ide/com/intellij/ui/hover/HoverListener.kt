// Stand-in for the IDE platform's HoverListener (mouse enter/move/exit on a component)
package com.intellij.ui.hover

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

abstract class HoverListener {
  abstract fun mouseEntered(component: Component, x: Int, y: Int)
  abstract fun mouseMoved(component: Component, x: Int, y: Int)
  abstract fun mouseExited(component: Component)

  private val adapter = object : MouseAdapter() {
    override fun mouseEntered(e: MouseEvent) = this@HoverListener.mouseEntered(e.component, e.x, e.y)
    override fun mouseMoved(e: MouseEvent) = this@HoverListener.mouseMoved(e.component, e.x, e.y)
    override fun mouseExited(e: MouseEvent) = this@HoverListener.mouseExited(e.component)
  }

  fun addTo(component: JComponent) {
    component.addMouseListener(adapter)
    component.addMouseMotionListener(adapter)
  }

  /**
   * The Disposable is ignored here, so the listeners stay until removeFrom is called; the platform
   * removes them when parent is disposed.
   */
  fun addTo(component: JComponent, parent: com.intellij.openapi.Disposable) = addTo(component)

  fun removeFrom(component: JComponent) {
    component.removeMouseListener(adapter)
    component.removeMouseMotionListener(adapter)
  }
}
