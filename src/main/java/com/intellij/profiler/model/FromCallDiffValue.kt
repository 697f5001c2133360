/*
 * Packs a baseline and new value into a DiffValue tree values collector, keeping both numbers.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.BaseRichCallTreeModel.TreeValuesCollector

object FromCallDiffValue : (Long, Long) -> TreeValuesCollector {
  override fun invoke(baseline: Long, new: Long): TreeValuesCollector = TreeValuesCollector.DiffValue(baseline, new)
}
