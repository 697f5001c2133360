// Stand-in for the IDE platform's RelativePoint (a point relative to a component)
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

class RelativePoint(val component: Component, val point: Point) {
  constructor(event: MouseEvent) : this(event.component, event.point)

  val screenPoint: Point get() = Point(point).also { SwingUtilities.convertPointToScreen(it, component) }
  val originalComponent: Component get() = component
  val originalPoint: Point get() = point
  fun getPoint(c: Component): Point = SwingUtilities.convertPoint(component, point, c)

  companion object {
    @JvmStatic fun getSouthOf(component: Component): RelativePoint = RelativePoint(component, Point(0, component.height))
    @JvmStatic fun getCenterOf(component: Component): RelativePoint = RelativePoint(component, Point(component.width / 2, component.height / 2))
    @JvmStatic fun fromScreen(screenPoint: Point): RelativePoint {
      val frame = java.awt.Frame.getFrames().firstOrNull { it.isShowing }
      return if (frame != null) RelativePoint(frame, Point(screenPoint).also { SwingUtilities.convertPointFromScreen(it, frame) })
      else RelativePoint(javax.swing.JPanel(), screenPoint)
    }
  }
}
