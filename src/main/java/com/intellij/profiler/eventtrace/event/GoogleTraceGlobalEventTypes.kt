/*
 * Wraps a scope so that global event kinds can be ordered by enum ordinal: GLOBAL sorts before
 * PROCESS, and PROCESS before THREAD.
 */
package com.intellij.profiler.eventtrace.event

import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEventType

class GoogleTraceGlobalEventTypes(val type: GoogleTraceEventTypesEnum) : TraceGlobalEventType {
  override fun compareTo(other: TraceGlobalEventType): Int =
    if (other is GoogleTraceGlobalEventTypes) {
      type.ordinal.compareTo(other.type.ordinal)
    } else {
      // Any other TraceGlobalEventType class makes compareTo throw instead of returning a value.
      throw TraceGlobalEventType.TraceGlobalEventTypeIncomparableException(GoogleTraceGlobalEventTypes::class, other::class)
    }
}
