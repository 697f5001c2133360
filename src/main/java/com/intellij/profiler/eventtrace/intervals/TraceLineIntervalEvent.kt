package com.intellij.profiler.eventtrace.intervals

import com.intellij.execution.filters.Filter
import java.awt.Color
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.event.HyperlinkListener

/**
 * Time span of a trace event; start, end and duration are read in the unit given by timeUnit.
 */
interface TraceLineIntervalEvent {

    val start: Long

    val end: Long

    val timeUnit: TimeUnit

    val color: Color?

    var duration: Long

    fun toShortString(): String

    override fun toString(): String

    fun toLabel(filter: Filter?, hyperLinkCreator: (() -> HyperlinkListener)?): JComponent
}
