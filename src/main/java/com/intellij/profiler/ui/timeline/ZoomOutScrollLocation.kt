/*
 * Keeps the scroll at the rectangle's own top-left location, as ZoomInScrollLocation does.
 */
package com.intellij.profiler.ui.timeline

import java.awt.Point
import java.awt.Rectangle

private object ZoomOutScrollLocation : (Rectangle) -> Point {
  override fun invoke(rectangle: Rectangle) = rectangle.location
}
