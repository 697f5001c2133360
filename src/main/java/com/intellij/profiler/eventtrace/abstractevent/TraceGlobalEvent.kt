/*
 * A timed trace event tagged with a comparable global event kind.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TraceGlobalEvent : TraceTimeEvent {
  val typeEvent: TraceGlobalEventType
}
