/*
 * Builds a demo thread timeline with fixed per-thread event samples and a small CPU chart. Each
 * sample becomes an interval from its start to start plus duration, keyed by thread name. The
 * intervals and a chart controller feed a ThreadTimelineModel shown in a TimelinePanel. A custom
 * renderer colors each interval by its event type.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.ui.timeline.ChartController
import com.intellij.profiler.ui.timeline.DefaultNode
import com.intellij.profiler.ui.timeline.DefaultTimelineCellRenderer
import com.intellij.profiler.ui.timeline.DefaultTimelineInterval
import com.intellij.profiler.ui.timeline.TimelineComponent
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.profiler.ui.timeline.TimelinePanel
import com.intellij.ui.JBColor
import com.intellij.ui.charts.Coordinates
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.components.BorderLayoutPanel

class ExampleThreadContinuousView : BorderLayoutPanel() {
  init {
    // Time span shared by the CPU points and the generated per-millisecond samples.
    val totalTimeLineTime = 300L

    val threadList = listOf(
      "AWTThread",
      "Native Thread",
      "Other threads",
      "Thread that never ends in visible area"
    )
    // Intervals may overlap within a thread: Running covers 35..135 while IOReadWrite samples sit
    // at 100 and 110. A sample with no duration, like the one at 33, becomes the empty interval
    // 33..33.
    val events = mapOf(
      threadList[0] to listOf(
        Sample(ThreadEvents.Unknown, 0, 30),
        Sample(ThreadEvents.IOReadWrite, 33),
        Sample(ThreadEvents.Running, 35, 100),
        Sample(ThreadEvents.Monitor, 135, 50),
        Sample(ThreadEvents.IOReadWrite, 100, 1),
        Sample(ThreadEvents.IOReadWrite, 110, 1),
        Sample(ThreadEvents.IOReadWrite, 200, 10),
        Sample(ThreadEvents.IOReadWrite, 230, 5),
        Sample(ThreadEvents.IOReadWrite, 238, 4),
        Sample(ThreadEvents.IOReadWrite, 250, 20),
      ),
      threadList[1] to listOf(
        Sample(ThreadEvents.Running, 10, 200)
      ),
      threadList[2] to everyMillisecondEvent(totalTimeLineTime),
      threadList[3] to listOf(
        Sample(ThreadEvents.Monitor, 100, 50)
      ),
    ).mapValues { (_, samples) ->
      samples.map { DefaultTimelineInterval(it.event, it.start, it.start + it.duration) }
    }

    // Three points: 0.0 at time 0, 1.0 at 150, 0.5 at 300.
    val cpu = listOf(Coordinates.of(0L, 0.0), Coordinates.of(totalTimeLineTime / 2, 1.0), Coordinates.of(totalTimeLineTime, 0.5))
    val controllers = arrayOf(ChartController(cpu))
    val panel = TimelinePanel(ThreadTimelineModel(events, controllers))
    panel.setTimelineRenderer(object : DefaultTimelineCellRenderer<DefaultNode<String>, Event>() {
      override fun getBackground(panel: TimelineComponent<*, Event>, node: TimelineModel.TimelineInterval<Event>): JBColor {
        // Intervals with null content fall back to the default renderer color.
        return node.content?.let { eventColors(it) } ?: super.getBackground(panel, node)
      }
    })

    panel.setStringConverter { "thread: ${it.data}" }
    addToCenter(panel)
  }

  // Consecutive 1 ms samples starting at 0 and ending at the given time
  private fun everyMillisecondEvent(until: Long): Iterable<Sample> =
    JBIterable.generate(Sample(ThreadEvents.Unknown, 0, 1)) {
      // Generation stops only after the sample starting at `until`, so 300 yields 301 samples and
      // the last interval is 300..301.
      if (it.start == until) null else Sample(ThreadEvents.Unknown, it.start + 1, 1)
    }

  interface Event

  private sealed class ThreadEvents : Event {
    object IOReadWrite : ThreadEvents()
    object Running : ThreadEvents()
    object Monitor : ThreadEvents()
    object Unknown : ThreadEvents()
  }

  data class Sample(val event: Event, val start: Long, val duration: Long = 0L)

  /**
   * Each color has a light and a dark theme value; any Event that isn't a ThreadEvents gets gray.
   */
  @Suppress("UseJBColor")
  private fun eventColors(event: Event) =
    when (event) {
      is ThreadEvents.IOReadWrite -> JBColor(0xfca495, 0xbf6b63)
      is ThreadEvents.Running -> JBColor(0xfcdd95, 0xbf9f63)
      is ThreadEvents.Monitor -> JBColor(0xaad8f2, 0x82acc8)
      is ThreadEvents.Unknown -> JBColor(0xc8aaf2, 0xbe82c8)
      else -> JBColor(0xdbdbdb, 0xa3a3a3)
    }
}
