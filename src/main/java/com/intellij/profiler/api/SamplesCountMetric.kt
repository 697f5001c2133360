/*
 * A unitless count: its values print without any unit text, the same localized label serves as
 * both name and column title, and it offers no per-thread metric.
 */
package com.intellij.profiler.api

import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.threadview.ThreadMetric

/**
 * The number of samples a call was seen in.
 */
object SamplesCountMetric : ValueMetric {
  override val name: String get() = profilerMessage("metric.samples")
  override val unit: String? get() = null
  override fun formatUnit(value: Long): String? = null
  override val columnTitle: String get() = profilerMessage("metric.samples")
  override val threadMetric: ThreadMetric<Float>? get() = null
}
