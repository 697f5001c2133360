/*
 * A timed trace event that holds a duration alongside its start.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TraceDurationEvent : TraceTimeEvent {
  val duration: Long
}
