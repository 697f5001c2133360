/*
 * Base for event format errors; subclasses may override the short user-facing message.
 */
package com.intellij.profiler.eventtrace.exception

import com.intellij.profiler.profilerMessage

abstract class TraceEventFormatException(message: String?) : Exception(message) {
    open fun shortMessage() = profilerMessage("profiler.eventtracer.resultlogger.unknown.parsing.warning")
}
