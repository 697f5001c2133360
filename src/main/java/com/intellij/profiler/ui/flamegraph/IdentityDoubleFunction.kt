/*
 * Function object that returns its Double argument unchanged.
 */
package com.intellij.profiler.ui.flamegraph

private object IdentityDoubleFunction : (Double) -> Double {
  override fun invoke(it: Double): Double = it
}
