/*
 * Merges two root values by keeping the baseline one and dropping the new one.
 */
package com.intellij.profiler.model

object RootsBaselineValueMerge : (Long, Long) -> Long {
  override fun invoke(baselineValue: Long, newValue: Long) = baselineValue
}
