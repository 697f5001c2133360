/*
 * Each metric has a display name, a visibility, a sort order and a way to print values. buildValue
 * pairs a value with its metric. toString returns the name, so converting a metric to a string
 * shows its name.
 */
package com.intellij.profiler.ui.threadview

/**
 * A measure shown beside each thread of the thread list (its share of the samples, its id ...).
 */
abstract class ThreadMetric<T : Comparable<T>> {
  abstract val name: String

  /** Whether the thread list shows this metric's values. */
  open var isVisible: Boolean = true

  /** The order threads are sorted in by this metric. */
  open val comparator: Comparator<T> = naturalOrder()

  abstract fun represent(value: Comparable<*>): String

  fun buildValue(value: T): ThreadMetricValue<T> = ThreadMetricValue(this, value)

  override fun toString(): String = name
}
