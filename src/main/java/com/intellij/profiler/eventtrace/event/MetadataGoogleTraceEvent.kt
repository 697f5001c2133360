/*
 * Turns process_name and thread_name trace events into rename metadata taken from args. Events
 * with any other name get no metadata.
 */
package com.intellij.profiler.eventtrace.event

import com.intellij.profiler.eventtrace.abstractevent.MetadataRenameEventType
import com.intellij.profiler.eventtrace.abstractevent.MetadataType
import com.intellij.profiler.eventtrace.abstractevent.TraceMetadataEvent
import com.intellij.ui.JBColor

/**
 * Unlike the timed events, this event keeps ts nullable and exposes no start or timeUnit.
 */
class MetadataGoogleTraceEvent(name: String?,
                               cat: String?,
                               ph: String,
                               ts: Long?,
                               pid: Long,
                               tid: Long,
                               args: Map<String, Any>?,
                               color: JBColor?) :
  GoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color), TraceMetadataEvent {
  /**
   * For example, name thread_name with args {name: main} gives level Thread and name main. If
   * args, or its name entry, is missing for these two names, the !! throws NullPointerException
   * while the event is being constructed.
   */
  override val metadata : MetadataType? = when {
    name == "process_name" -> MetadataRenameEventType("Process", args?.get("name")!!.toString())
    name == "thread_name" -> MetadataRenameEventType("Thread", args?.get("name")!!.toString())
    else -> null
  }

  override fun toString(): String {
    return "MetadataEvent()${super.toString()}"
  }
}
