/*
 * Wraps a difference so table cells sort it in plain Long order.
 */
package com.intellij.profiler.ui.callusage

/** A table cell value printed with its sign: a difference of two values. */
data class SignedLong(val value: Long) : Comparable<SignedLong> {
  override fun compareTo(other: SignedLong): Int = value.compareTo(other.value)
}
