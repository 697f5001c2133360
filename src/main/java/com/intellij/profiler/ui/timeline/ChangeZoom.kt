/*
 * Sets the panel's zoom to eval applied to its current zoom, converted to Double.
 */
package com.intellij.profiler.ui.timeline

private class ChangeZoom(private val panel: TimelinePanel, private val eval: (Double) -> Number) : (TimelineComponent) -> Unit {
  override fun invoke(component: TimelineComponent) {
    panel.zoom = eval(panel.zoom).toDouble()
  }
}
