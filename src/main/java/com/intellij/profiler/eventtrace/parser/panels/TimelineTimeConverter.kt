/*
 * Formats timeline axis labels as the duration elapsed since the range start, using minor as the
 * smallest unit and at most two fragments. The start itself prints as "0".
 */
package com.intellij.profiler.eventtrace.parser.panels

import com.intellij.ide.nls.NlsMessages
import com.intellij.profiler.ui.timeline.TimelineComponent
import com.intellij.profiler.ui.timeline.TimelineConverter
import java.util.concurrent.TimeUnit

class TimelineTimeConverter(val range: TimelineComponent.Range,
                            val minor: TimeUnit) : TimelineConverter {
  override fun convert(scale: Long, time: Long): String =
    if (time == range.start) "0"
    else NlsMessages.NlsDurationFormatter().setDurationTimeUnit(minor).setMaxFragments(2).formatDuration(time - range.start)
}
