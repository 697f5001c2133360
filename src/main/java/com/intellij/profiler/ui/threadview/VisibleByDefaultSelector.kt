package com.intellij.profiler.ui.threadview

/**
 * Ignores its argument and tells whether the metric is visible by default
 */
internal class VisibleByDefaultSelector(private val metric: PersistentMetric): (String) -> Boolean {
  /**
   * The argument never affects the result, so every input gives the same answer.
   */
  override fun invoke(it: String): Boolean {
    return metric.isVisibleByDefault
  }
}
