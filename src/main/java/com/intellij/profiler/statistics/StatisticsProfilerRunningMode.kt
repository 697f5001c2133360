/*
 * Lists whether the profiler launched the process or attached to it.
 */
package com.intellij.profiler.statistics

enum class StatisticsProfilerRunningMode {
  RUN, ATTACH
}
