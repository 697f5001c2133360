/*
 * Returns the panel's zoom computed for 1.0, whatever value it receives.
 */
package com.intellij.profiler.ui.flamegraph

internal class DoubleZoomFunction(
  private val panel: FlameGraphPanel<*>,
) : (Double) -> Double {
  override fun invoke(it: Double): Double = panel.computeZoom(1.0)
}
