/*
 * Extracts the call from a call-with-value and discards its value.
 */
package com.intellij.profiler.model

object ExcludeSubTreeCallSelector : (CallWithValue<*>) -> Any? {
  override fun invoke(call: CallWithValue<*>) = call.call
}
