/*
 * Multiplies the panel's zoom by scale, so scales below 1 reduce it.
 */
package com.intellij.profiler.ui.timeline

private class MagnifyZoom(private val panel: TimelinePanel, private val scale: Double) : (TimelineComponent) -> Unit {
  override fun invoke(component: TimelineComponent) {
    panel.zoom *= (scale)
  }
}
