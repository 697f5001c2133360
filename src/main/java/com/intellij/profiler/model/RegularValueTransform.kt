/*
 * Builds a plain CallWithValueImpl from the source's call and the given value.
 */
package com.intellij.profiler.model

class RegularValueTransform(private val source: CallWithValue<*>) : (Long) -> CallWithValue<*> {
  override fun invoke(value: Long) = CallWithValueImpl(source.call, value)
}
