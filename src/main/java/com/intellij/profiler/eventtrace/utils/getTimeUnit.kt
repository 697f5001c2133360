package com.intellij.profiler.eventtrace.utils

import java.util.concurrent.TimeUnit

/**
 * The time unit named by a trace's "displayTimeUnit" ("ms", "ns", also "us" and "s"); null for any other name.
 */
fun getTimeUnit(name: String): TimeUnit? = when (name) {
  "ns" -> TimeUnit.NANOSECONDS
  "us" -> TimeUnit.MICROSECONDS
  "ms" -> TimeUnit.MILLISECONDS
  "s" -> TimeUnit.SECONDS
  else -> null
}
