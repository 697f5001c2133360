/*
 * Ignores the given rectangle and always returns the fixed point at.
 */
package com.intellij.profiler.ui.timeline

import java.awt.Point
import java.awt.Rectangle

private class ScrollerAtPoint(private val at: Point) : (Rectangle) -> Point {
  override fun invoke(rectangle: Rectangle) = at
}
