/*
 * Exception for an unrecognised event type, which goes only into the detail message.
 */
package com.intellij.profiler.eventtrace.exception

import com.intellij.profiler.profilerMessage

class UnknownTypeEventException(private val eventType: String) : TraceEventFormatException("Unknown type of event: $eventType") {
    override fun shortMessage() = profilerMessage("profiler.eventtracer.resultlogger.unknown.type")
}
