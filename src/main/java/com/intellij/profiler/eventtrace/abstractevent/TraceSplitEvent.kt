/*
 * A timed trace event that is one half of a begin/end pair.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TraceSplitEvent : TraceTimeEvent {
  val splitType: SplitType
}
