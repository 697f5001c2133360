/*
 * Divides the panel's zoom by 1.2, reversing one ZoomIn step apart from rounding.
 */
package com.intellij.profiler.ui.timeline

private class ZoomOut(private val panel: TimelinePanel) : (TimelineComponent) -> Unit {
  override fun invoke(component: TimelineComponent) {
    panel.zoom /= (1.2)
  }
}
