/*
 * Merges two root values by keeping the new one and dropping the baseline one.
 */
package com.intellij.profiler.model

object RootsNewValueMerge : (Long, Long) -> Long {
  override fun invoke(baselineValue: Long, newValue: Long) = newValue
}
