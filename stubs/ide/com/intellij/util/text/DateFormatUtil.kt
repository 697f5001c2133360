// Stand-in for the IDE platform's DateFormatUtil
package com.intellij.util.text

import java.text.DateFormat
import java.util.Date

object DateFormatUtil {
  @JvmStatic fun formatDateTime(time: Long): String = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(Date(time))
  @JvmStatic fun formatDateTime(date: Date): String = formatDateTime(date.time)
  @JvmStatic fun formatTime(time: Long): String = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(Date(time))
  @JvmStatic fun formatTime(date: Date): String = formatTime(date.time)
  @JvmStatic fun formatDate(time: Long): String = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(time))
}
