/*
 * A trace event that holds a start timestamp and a duration in one record. It narrows ts to a
 * non-null Long and exposes ts and dur through TraceDurationEvent as start and duration.
 */
package com.intellij.profiler.eventtrace.event

import com.intellij.profiler.eventtrace.abstractevent.TraceDurationEvent
import com.intellij.ui.JBColor
import java.util.concurrent.TimeUnit

class CompleteGoogleTraceEvent(name: String?,
                               cat: String?,
                               ph: String,
                               override val ts: Long,
                               pid: Long,
                               tid: Long,
                               args: Map<String, Any>?,
                               color: JBColor?,
                               val dur: Long) :
  GoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color), TraceDurationEvent {
  /**
   * Copied unchanged from dur, with no unit conversion.
   */
  override val duration: Long = dur
  override val start: Long = ts
  /**
   * Microseconds, like Duration events and unlike Instant events, which report milliseconds;
   * convert before mixing start values across event types.
   */
  override val timeUnit: TimeUnit = TimeUnit.MICROSECONDS

  /**
   * Prefixes the base text with the duration, so dur=5 prints as "CompleteEvent(dur=5)
   * Event(...)".
   */
  override fun toString(): String = "CompleteEvent(dur=${dur}) ${super.toString()}"
}
