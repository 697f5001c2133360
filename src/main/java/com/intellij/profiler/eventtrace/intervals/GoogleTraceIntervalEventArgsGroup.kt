/*
 * Adds one label-aligned row for each entry of the event's args map, and an empty map adds no
 * rows. Every row gets the same bolding function, filter and pane factories.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.execution.filters.Filter
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowLayout
import javax.swing.JEditorPane

internal class GoogleTraceIntervalEventArgsGroup(
    private val event: GoogleTraceIntervalEvent,
    private val bolder: (String) -> String,
    private val filter: Filter?,
    private val argumentLabel: (String) -> JEditorPane,
    private val argumentLink: (String) -> JEditorPane,
) : ((Panel) -> Unit) {

    override fun invoke(group: Panel) {
        for (arg in event.args.entries) {
            group.row(null, GoogleTraceIntervalEventArgRow(bolder, arg, filter, argumentLabel, argumentLink))
                .layout(RowLayout.LABEL_ALIGNED)
        }
    }
}
