package com.intellij.profiler.ui.threadview

/**
 * The value of [metric] for one thread.
 */
data class ThreadMetricValue<T : Comparable<T>>(val metric: ThreadMetric<T>, val value: T) : Comparable<ThreadMetricValue<T>> {
  val text: String get() = metric.represent(value)

  override fun compareTo(other: ThreadMetricValue<T>): Int = metric.comparator.compare(value, other.value)
}
