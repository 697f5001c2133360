/*
 * Exception for an event field whose type is wrong; it keeps the field name and the expected and
 * found type descriptions.
 */
package com.intellij.profiler.eventtrace.exception

import com.intellij.profiler.profilerMessage

class FieldWrongTypeEventException(val field: String, val expected: String, val found: String)
    : TraceEventFormatException("Event contain wrong type of \"$field\". Expected: $expected, Found: $found") {
    override fun shortMessage() = profilerMessage("profiler.eventtracer.resultlogger.wrong.type.of.field")
}
