/*
 * Exception for a trace event of a deprecated type; it keeps the type and shows a fixed short
 * message.
 */
package com.intellij.profiler.eventtrace.exception

import com.intellij.profiler.profilerMessage

class DeprecatedEventException(val type: String) : TraceEventFormatException("Deprecated GoogleEventTraceFormat: $type. See https://docs.google.com/document/d/1CvAClvFfyA5R-PhYUmn5OOQtYMH4h6I0nSsKchNAySU/preview#") {
    override fun shortMessage() = profilerMessage("profiler.eventtracer.resultlogger.deprecated.event")
}
