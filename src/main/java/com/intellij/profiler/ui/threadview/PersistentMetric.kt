/*
 * Persists a metric's visibility in shared profiler UI settings, keyed by persistentName.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.ThreadListOptions

interface PersistentMetric : VisibleMetric {
  val persistentName: String
  val isVisibleByDefault: Boolean

  /**
   * Read on every access; throws if the settings state is not CommonProfilerUiOptions.
   */
  private val threadListOptions: ThreadListOptions
    get() = (CommonProfilerUISettings.getInstance().state as CommonProfilerUiOptions).threadListOptions

  override var isVisible: Boolean
    get() = threadListOptions.showMetrics.computeIfAbsent(persistentName) { isVisibleByDefault }
    set(value) { threadListOptions.showMetrics.put(persistentName, value) }
}
