/*
 * A trace event identified by named numeric parts, such as process and thread ids.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TracePartialEvent : TraceEvent {
  val part: Map<String, Long>
}
