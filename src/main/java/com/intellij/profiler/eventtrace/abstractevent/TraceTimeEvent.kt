/*
 * A trace event with a start time, whose unit is given by timeUnit.
 */
package com.intellij.profiler.eventtrace.abstractevent

import java.util.concurrent.TimeUnit

interface TraceTimeEvent : TraceEvent {
  val start: Long
  val timeUnit: TimeUnit
}
