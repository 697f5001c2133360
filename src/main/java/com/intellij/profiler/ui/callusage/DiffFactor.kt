/*
 * Wraps a relative change so table cells sort it in plain Double order.
 */
package com.intellij.profiler.ui.callusage

/** A table cell value: the relative change of a value against its baseline (infinite for an added call). */
data class DiffFactor(val value: Double) : Comparable<DiffFactor> {
  override fun compareTo(other: DiffFactor): Int = value.compareTo(other.value)
}
