/*
 * Fills a panel group with labeled detail rows for one interval event, each label bolded and read
 * from the profiler message bundle, and each value passed through the textual function. Name and
 * category rows appear only when those fields are non-null, while duration, pid and tid rows are
 * always added, in that order.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.profiler.profilerMessage
import com.intellij.ui.dsl.builder.Panel

internal class GoogleTraceIntervalEventDetailsGroup(
    private val event: GoogleTraceIntervalEvent,
    private val bolder: (String) -> String,
    private val textual: (String) -> String
) : ((Panel) -> Unit) {

    override fun invoke(group: Panel) {
        if (event.name != null) {
            group.row(bolder(profilerMessage("profiler.eventtracer.name")), GoogleTraceIntervalEventNameRow(textual, event))
        }
        if (event.cat != null) {
            group.row(bolder(profilerMessage("profiler.eventtracer.cat")), GoogleTraceIntervalEventCatRow(textual, event))
        }
        group.row(
            bolder(profilerMessage("profiler.eventtracer.duration")), GoogleTraceIntervalEventDurationRow(textual, event)
        )
        group.row(bolder(profilerMessage("profiler.eventtracer.pid")), GoogleTraceIntervalEventPidRow(textual, event))
        group.row(bolder(profilerMessage("profiler.eventtracer.tid")), GoogleTraceIntervalEventTidRow(textual, event))
    }
}
