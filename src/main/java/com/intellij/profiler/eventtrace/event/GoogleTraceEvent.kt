/*
 * Common base for trace events that Jackson builds through the custom deserializer. It keeps the
 * shared raw fields, folds pid and tid into the part map, and formats all of them in toString.
 */
package com.intellij.profiler.eventtrace.event

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.intellij.profiler.eventtrace.abstractevent.TraceColorizedEvent
import com.intellij.profiler.eventtrace.abstractevent.TracePartialEvent
import com.intellij.ui.JBColor

@JsonDeserialize(using = GoogleTraceEventDeserializer::class)
abstract class GoogleTraceEvent(
  val name: String?,
  val cat: String?,
  val ph: String,
  open val ts: Long?, // TODO: is this nullable?
  pid: Long,
  tid: Long,
  val args: Map<String, Any>?,
  override val color: JBColor?
) : TraceColorizedEvent, TracePartialEvent {
  /**
   * Each event gets its own map with exactly the keys pid and tid, and toString reads both back
   * with !!.
   */
  override val part: Map<String, Long> = hashMapOf("pid" to pid, "tid" to tid)

  override fun toString(): String =
    "Event(name=$name, cat=$cat, ph='$ph', ts=$ts, pid=${part["pid"]!!}, tid=${part["tid"]!!}), args=$args, color=${color}"
}
