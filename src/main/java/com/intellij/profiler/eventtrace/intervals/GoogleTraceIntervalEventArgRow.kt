/*
 * Builds one form row for a single event argument: a bold key label aligned to the top, then the
 * value shown as plain text or as a link.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.execution.filters.Filter
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import javax.swing.JEditorPane

internal class GoogleTraceIntervalEventArgRow(
    private val bolder: (String) -> String,
    private val arg: Map.Entry<String, Any>,
    private val filter: Filter?,
    private val argumentLabel: (String) -> JEditorPane,
    private val argumentLink: (String) -> JEditorPane
) : (Row) -> Unit {
    override fun invoke(row: Row) {
        row.label(bolder("${arg.key}:"))
            .align(AlignY.TOP)
            .gap(RightGap.SMALL)
        when {
            filter == null -> row.cell(argumentLabel(arg.value.toString()))
            // The filter runs over the whole value string, with its length as the end offset; a
            // null result or one with no hyperlink falls back to plain text.
            filter.applyFilter(arg.value.toString(), arg.value.toString().length)?.firstHyperlinkInfo == null -> {
                row.cell(argumentLabel(arg.value.toString()))
            }
            else -> row.cell(argumentLink(arg.value.toString()))
        }
    }
}
