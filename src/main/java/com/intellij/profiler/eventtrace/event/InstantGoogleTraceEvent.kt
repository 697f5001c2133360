/*
 * A point-in-time trace event tagged with a global event kind. Its start is the non-null ts, taken
 * without conversion.
 */
package com.intellij.profiler.eventtrace.event

import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEventType
import com.intellij.ui.JBColor
import java.util.concurrent.TimeUnit

class InstantGoogleTraceEvent(name: String?,
                              cat: String?,
                              ph: String,
                              override val ts: Long,
                              pid: Long,
                              tid: Long,
                              args: Map<String, Any>?,
                              color: JBColor?,
                              override val typeEvent: TraceGlobalEventType) :
  GoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color), TraceGlobalEvent {
  /**
   * Copied unchanged from ts, so ts=5 means 5 ms here, which is 5000 in the microsecond unit of
   * the other timed events.
   */
  override val start: Long = ts
  /**
   * Milliseconds, unlike DurationGoogleTraceEvent and CompleteGoogleTraceEvent, which use
   * microseconds.
   */
  override val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

  /**
   * Adds no fields, so typeEvent is left out of the printed text.
   */
  override fun toString(): String {
    return "InstantEvent ${super.toString()}"
  }
}
