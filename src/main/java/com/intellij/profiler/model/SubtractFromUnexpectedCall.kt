/*
 * Rejects every baseline value by throwing IllegalArgumentException that names the call, so
 * reaching it signals an unsupported call type.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.BaseRichCallTreeModel.TreeValuesCollector

class SubtractFromUnexpectedCall(private val call: CallWithValue<*>) : (Long) -> TreeValuesCollector.DiffValue {
  override fun invoke(baseline: Long): TreeValuesCollector.DiffValue {
    throw IllegalArgumentException("Unexpected type of call: $call")
  }
}
