/*
 * States of a profiler error dump: empty, non-empty or absent.
 */
package com.intellij.profiler.statistics

enum class StatisticsProfilerErrorDumpState {
  EMPTY, NON_EMPTY, NOT_EXIST
}
