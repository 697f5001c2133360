/*
 * Compares values with their metric's comparator and treats values from different metric instances
 * as equal; representation prints the value through its metric.
 */
package com.intellij.profiler.ui.threadview

/**
 * The value of [metric] for one thread.
 */
data class ThreadMetricValue<T : Comparable<T>>(val metric: ThreadMetric<T>, val data: T) : Comparable<ThreadMetricValue<*>> {
  val representation: String get() = metric.represent(data)

  /** Values of another metric compare as equal. */
  @Suppress("UNCHECKED_CAST")
  override fun compareTo(other: ThreadMetricValue<*>): Int =
    if (other.metric !== metric) 0 else metric.comparator.compare(data, other.data as T)
}
