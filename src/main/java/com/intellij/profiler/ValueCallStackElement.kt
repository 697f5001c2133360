/*
 * Wraps any value as a call stack element whose name and text are the value's toString.
 */
package com.intellij.profiler

import com.intellij.profiler.api.BaseCallStackElement

/**
 * A call stack element that is just a value, named by its string form.
 */
class ValueCallStackElement<T : Any>(val value: T) : BaseCallStackElement() {
  override fun fullName(): String = value.toString()

  override fun toString(): String = fullName()
}
