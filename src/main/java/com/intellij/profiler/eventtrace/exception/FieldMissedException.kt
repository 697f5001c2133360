/*
 * Exception for an event missing a required field; it keeps the field name.
 */
package com.intellij.profiler.eventtrace.exception

import com.intellij.profiler.profilerMessage

class FieldMissedException(val field: String) : TraceEventFormatException("Missed field: $field") {
    override fun shortMessage() = profilerMessage("profiler.eventtracer.resultlogger.missed.field")
}
