/*
 * Wraps a ThreadInfo with the metric values the thread list displays. Instances are created only
 * through from, which derives secondary metrics from the native id. Most getters delegate to the
 * selector objects.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.model.ThreadInfo

/**
 * Keeps metadata required to present thread in list
 */
class UIVisibleThreadInfo private constructor(
  val threadInfo: ThreadInfo,
  val primaryMetricValue: ThreadMetricValue<*>,
  private val secondaryMetricValues: List<ThreadMetricValue<*>>
) {
  companion object {
    /**
     * Default method of UIVisibleThreadInfo construction. Applies some default metrics.
     */
    fun from(threadInfo: ThreadInfo, primaryMetric: ThreadMetricValue<*>? = null): UIVisibleThreadInfo {
      val secondaryMetrics = buildSecondaryMetrics(threadInfo)
      return if (primaryMetric == null) {
        // With no primary metric given, a NoMetric value is used as the primary value.
        UIVisibleThreadInfo(threadInfo, NoMetric.buildValue(""), secondaryMetrics)
      } else {
        UIVisibleThreadInfo(threadInfo, primaryMetric, secondaryMetrics)
      }
    }

    /**
     * Thread id is added only when the native id is not blank
     */
    private fun buildSecondaryMetrics(threadInfo: ThreadInfo): List<ThreadMetricValue<String>> {
      // A blank native id, such as "   ", yields an empty list. Otherwise the list holds one
      // ThreadIdMetric value.
      return threadInfo.nativeId.takeIf { it.isNotBlank() }?.let {
        listOf(ThreadIdMetric.buildValue(it))
      } ?: emptyList()
    }
  }

  val baseOrderOf: Int get() = BaseOrderSelector(this)
  val threadFlag: Boolean get() = UnnamedThreadSelector(this)
  val title: String get() = ThreadNameSelector(this)

  /**
   * This is computed once at construction, unlike the getters above, which rerun on each access.
   */
  val secondaryMetrics: List<ThreadMetric<out Comparable<*>>> = secondaryMetricValues.map { it.metric }
  /**
   * Keeps only visible metrics whose data text is non-empty, so two such values give "x, y".
   */
  val secondaryMetricsRepresentation: String get() = secondaryMetricValues
    .filter { it.metric.isVisible && it.data.toString().isNotEmpty() }
    .joinToString(", ") { it.representation }
}
