/*
 * Sorting by the share keeps rows ordered by their bar, not by the printed number.
 */
package com.intellij.profiler.ui.callusage

/** A table cell value: [value] is the share (0..1) drawn as a bar, [natureValue] the number printed. */
data class Percentage(val value: Double, val natureValue: Number) : Comparable<Percentage> {
  override fun compareTo(other: Percentage): Int = value.compareTo(other.value)
}
