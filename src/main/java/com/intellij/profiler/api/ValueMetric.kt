/*
 * Describes how a measured value is named, titled and formatted, with number formatting and fixed
 * units as defaults.
 */
package com.intellij.profiler.api

import com.intellij.profiler.ui.threadview.ThreadMetric

interface ValueMetric {
  val name: String
  val unit: String?
  fun formatValue(value: Long): String = DEFAULT_NUMBER_FORMAT.format(value)
  fun formatUnit(value: Long): String?
  val hasFixedUnits: Boolean get() = true
  val columnTitle: String
  val threadMetric: ThreadMetric<Float>?
}
