/*
 * One half of a begin/end pair of trace events. The phase code decides whether the event opens or
 * closes the pair, and the non-null ts becomes start without conversion.
 */
package com.intellij.profiler.eventtrace.event

import com.intellij.profiler.eventtrace.abstractevent.SplitType
import com.intellij.profiler.eventtrace.abstractevent.TraceSplitEvent
import com.intellij.ui.JBColor
import java.util.concurrent.TimeUnit

class DurationGoogleTraceEvent(name: String?,
                                    cat: String?,
                                    ph: String,
                                    override val ts: Long,
                                    pid: Long,
                                    tid: Long,
                                    args: Map<String, Any>?,
                                    color: JBColor?) :
  GoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color), TraceSplitEvent {
  /**
   * Only ph equal to "B" gives BEGIN. Every other phase string gives END, so "E" gives END, but so
   * does any unexpected code such as "X".
   */
  override val splitType: SplitType = if (ph == "B") SplitType.BEGIN else SplitType.END
  override val start: Long = ts
  /**
   * Microseconds, as CompleteGoogleTraceEvent reads the same ts field.
   */
  override val timeUnit: TimeUnit = TimeUnit.MICROSECONDS


  /**
   * Adds no fields of its own, so which half of the pair the event is shows only through ph in the
   * base text.
   */
  override fun toString(): String {
    return "DurationEvent() ${super.toString()}"
  }
}
