/*
 * Wraps a single value into a RegularValue tree values collector, the non-diff counterpart of
 * DiffValue.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.BaseRichCallTreeModel.TreeValuesCollector

object FromCallRegularValue : (Long) -> TreeValuesCollector {
  override fun invoke(value: Long): TreeValuesCollector = TreeValuesCollector.RegularValue(value)

}
