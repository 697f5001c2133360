/*
 * Multiplies the panel's zoom by 1.2 each time it is invoked.
 */
package com.intellij.profiler.ui.timeline

private class ZoomIn(private val panel: TimelinePanel) : (TimelineComponent) -> Unit {
  override fun invoke(component: TimelineComponent) {
    panel.zoom *= (1.2)
  }
}
