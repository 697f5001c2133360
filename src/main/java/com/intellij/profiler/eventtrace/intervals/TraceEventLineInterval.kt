/*
 * Adapts a trace line event to the timeline so it can be drawn, colored and labeled. Start, end
 * and content come straight from the event, the text is its short string, and label building is
 * handed to the event.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.execution.filters.Filter
import com.intellij.ui.JBColor
import javax.swing.JComponent
import javax.swing.event.HyperlinkListener

class TraceEventLineInterval(val intervalEvent: TraceLineIntervalEvent) : ColorizeTimelineInterval<TraceLineIntervalEvent>,
                                                                          TextualTimelineInterval<TraceLineIntervalEvent> {

  override val start: Long = intervalEvent.start

  override val end: Long = intervalEvent.end

  override val content: TraceLineIntervalEvent
    get() = intervalEvent

  override fun toString(): String {
    return intervalEvent.toString()
  }

  fun toLabel(filter: Filter?, hyperLinkCreator: (() -> HyperlinkListener)?): JComponent {
    return intervalEvent.toLabel(filter, hyperLinkCreator)
  }

  /**
   * Uses the event color for both the light and the dark theme, and a null event color gives no
   * interval color.
   */
  override val color: JBColor?
    get() = if(intervalEvent.color == null) null else JBColor(intervalEvent.color!!, intervalEvent.color!!)

  override val text: String
    get() = intervalEvent.toShortString()
}
