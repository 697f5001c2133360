/*
 * Fills a row with a textual label of the event's pid followed by a space.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.ui.dsl.builder.Row

internal class GoogleTraceIntervalEventPidRow(
    private val textual: (String) -> String,
    private val event: GoogleTraceIntervalEvent
) : (Row) -> Unit {
    override fun invoke(row: Row) {
        row.label(textual("${event.pid} "))
    }
}
