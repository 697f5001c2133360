/*
 * Immutable pair of a call and its long value, with data-class equality.
 */
package com.intellij.profiler.model

data class CallWithValueImpl<Call>(override val call: Call, override val value: Long) : CallWithValue<Call>
