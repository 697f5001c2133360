/*
 * Reasons a profiler session can fail, each with a lowercase short name.
 */
package com.intellij.profiler.statistics

enum class StatisticsProfilerErrorReason {
  SHORT_SESSION,
  GRADLE,
  DUPLICATE_ARGUMENTS,
  INCOMPATIBLE_JDK,
  JFR_SYNC_INIT_FAILED,
  JFR_SYNC_START_FAILED,
  STOPPED_BEFORE_FLUSHED,
  NO_DATA_WRITTEN,
  FORCEFUL_KILL;

  /**
   * Lowercase constant name, so SHORT_SESSION gives "short_session".
   */
  val shortName: String = toString().lowercase()

}
