/*
 * A call paired with a number measured for it; tree nodes and list rows both expose it.
 */
package com.intellij.profiler.model

/**
 * A call with the value (time, samples, bytes ...) spent in it.
 */
interface CallWithValue<out Call> {
  val call: Call
  val value: Long
}
