/*
 * Wraps a baseline and new value pair into a DiffCallWithValue that keeps the source's call
 * unchanged.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.DiffCallWithValue

class DiffValueTransform(private val source: CallWithValue<*>) : (Long, Long) -> CallWithValue<*> {
  override fun invoke(baseline: Long, new: Long): CallWithValue<*> {
    return DiffCallWithValue(source.call, baseline, new)
  }
}
