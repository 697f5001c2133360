package com.intellij.profiler.ui.threadview

/**
 * Selects the primary metric value
 */
internal object PrimaryMetricValueSelector : (UIVisibleThreadInfo) -> ThreadMetricValue<*> {
  /**
   * This is never null, because from() substitutes an empty NoMetric value when no primary metric
   * is given.
   */
  override fun invoke(it: UIVisibleThreadInfo): ThreadMetricValue<*> = it.primaryMetricValue
}
