/*
 * Builds profiler tab names from a chosen format and timestamp, then makes them unique among the
 * names already taken.
 */
@file:JvmName("ProfilerToolWindowManagerKt")

package com.intellij.profiler

import com.intellij.openapi.util.Clock
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.CommonProfilerUiOptions.TabNameFormat
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.text.UniqueNameGenerator
import java.util.Calendar

@NlsSafe
internal fun formatTabName(format: TabNameFormat, defaultName: String, time: Long, existingNames: Collection<String> = emptyList()): String {
  val tabName = when (format) {
    TabNameFormat.DEFAULT -> defaultName
    // A time of zero or less counts as unknown and falls back to the default name.
    TabNameFormat.ABSOLUTE_TIME -> if (time > 0) DateFormatUtil.formatDateTime(time) else defaultName
    // Times from today show only the clock time, and times on other days also show the date.
    TabNameFormat.SHORT_TIME -> if (time > 0) if (isToday(time)) DateFormatUtil.formatTime(time) else  DateFormatUtil.formatDateTime(time) else defaultName
  }
  // A name found in existingNames gets a parenthesized suffix until it is free, and an empty
  // existingNames leaves it unchanged.
  return UniqueNameGenerator.generateUniqueName(tabName, "", "", " (", ")") { !existingNames.contains(it) }
}

private fun isToday(time: Long): Boolean {
  val c = Calendar.getInstance()
  c.timeInMillis = Clock.getTime()
  val currentYear = c.get(Calendar.YEAR)
  val currentDayOfYear = c.get(Calendar.DAY_OF_YEAR)
  c.timeInMillis = time
  val year = c.get(Calendar.YEAR)
  val dayOfYear = c.get(Calendar.DAY_OF_YEAR)
  return currentYear == year && currentDayOfYear == dayOfYear
}
