/*
 * Returns the baseline value unchanged, selecting it as the root value.
 */
package com.intellij.profiler.model

object RootsBaselineValueSelector : (Long) -> Long {
  override fun invoke(baseline: Long): Long = baseline
}
