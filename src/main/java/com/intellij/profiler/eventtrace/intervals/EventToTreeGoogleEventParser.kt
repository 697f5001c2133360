/*
 * Turns a stream of trace events into timeline intervals: one per complete or instant event, and
 * one per begin/end pair of duration events. The apply lambda walks the iterator and holds begin
 * events in openEvents until an end event with the same pid and tid closes them. Each interval is
 * built by a getInstance overload, which reads pid and tid from the event's part map and takes its
 * color from getColor. The name-to-color map and the rotation counter live on the parser, so they
 * carry over between apply runs. Begin events still open when the iterator ends are left out of
 * the result.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.profiler.eventtrace.abstractevent.TraceTimeEvent
import com.intellij.profiler.eventtrace.event.CompleteGoogleTraceEvent
import com.intellij.profiler.eventtrace.event.DurationGoogleTraceEvent
import com.intellij.profiler.eventtrace.event.InstantGoogleTraceEvent
import com.intellij.profiler.eventtrace.exception.IncompleteDurationEventException
import com.intellij.profiler.eventtrace.parser.IteratorCombinatorParser
import com.intellij.profiler.eventtrace.parser.events.GoogleTraceEventParser
import com.intellij.ui.JBColor

import java.util.LinkedList
import java.util.concurrent.TimeUnit

class EventToTreeGoogleEventParser(
  var timeUnit: TimeUnit,
  private val colors: Array<JBColor> = arrayOf(JBColor.ORANGE, JBColor.YELLOW),
  private val googleTraceEventParser: GoogleTraceEventParser
) : IteratorCombinatorParser<TraceTimeEvent, TraceEventLineInterval>() {
  /**
   * Incremented before use, so with the default two colors the first color handed out is YELLOW
   * (index 1), then ORANGE, then YELLOW again.
   */
  private var countColor : Int = 0

  /**
   * Remembers the first color given to each event name.
   */
  private val nameColor = HashMap<String, JBColor>()

  private fun generateNewColor() : JBColor {
    countColor = (1 + countColor) % colors.size
    return colors[countColor]
  }

  // An explicit color wins; otherwise each name keeps the color it got first.
  private fun getColor(name: String?, color: JBColor?) : JBColor {
    // An event with no name gets a fresh color on every call, and that color is not stored.
    return color ?: if (name != null) {
      val  valName = nameColor[name]
      if (valName == null) {
        nameColor[name] = generateNewColor()
      }
      nameColor[name]!!
    } else {
      generateNewColor()
    }
  }

  /**
   * The interval spans ts to ts + dur, so ts 100 and dur 20 give 100..120; a missing pid or tid in
   * part throws.
   */
  fun getInstance(event : CompleteGoogleTraceEvent) =
    GoogleTraceIntervalEvent(event.name,
      event.cat,
      event.ts,
      event.ts + event.dur,
      event.part["pid"]!!.toLong(),
      event.part["tid"]!!.toLong(),
      event.args,
      getColor(event.name, event.color),
      timeUnit)

  /**
   * Only the end event's timestamp is used; name, category, args and color all come from the begin
   * event.
   */
  fun getInstance(eventStart : DurationGoogleTraceEvent, eventEnd: DurationGoogleTraceEvent) : GoogleTraceIntervalEvent {
    val start = eventStart.part["pid"]!!.toLong()
    val end = eventEnd.part["pid"]!!.toLong()
    if (start != end)
      throw IllegalArgumentException("Can't get start and end event with different pid")
    val startTid = eventStart.part["tid"]!!.toLong()
    val endTid = eventEnd.part["tid"]!!.toLong()
    if (startTid != endTid)
      throw IllegalArgumentException("Can't get start and end event with different tid")
    return GoogleTraceIntervalEvent(eventStart.name,
      eventStart.cat,
      eventStart.ts,
      eventEnd.ts,
      eventStart.part["pid"]!!.toLong(),
      eventStart.part["tid"]!!.toLong(),
      eventStart.args,
      getColor(eventStart.name, eventStart.color),
      timeUnit)
  }

  /**
   * An instant event is widened to one unit, so ts 50 becomes 50..51.
   */
  fun getInstance(event : InstantGoogleTraceEvent) =
    GoogleTraceIntervalEvent(event.name,
      event.cat,
      event.ts,
      event.ts + 1,
      event.part["pid"]!!.toLong(),
      event.part["tid"]!!.toLong(),
      event.args,
      getColor(event.name, event.color),
      timeUnit)

  // Every position is accepted, so apply always receives the whole iterator.
  override val enter: Iterator<TraceTimeEvent>.() -> Boolean
    get() = { true }

  /**
   * Results are appended in input order, except that a begin/end pair is added when its end event
   * is reached.
   */
  override val apply: Iterator<TraceTimeEvent>.() -> List<TraceEventLineInterval>
    get() = {
      val  result : MutableList<TraceEventLineInterval> = ArrayList()
      val resultIterator = result.listIterator()
      val openEvents : LinkedList<TraceTimeEvent> = LinkedList()
      while (hasNext()) {
        val event = next()
        // Duration events whose phase is neither B nor E are skipped.
        if (event is DurationGoogleTraceEvent) {
          // An end event closes the most recently opened begin event of the same pid and tid.
          when (event.ph) {
            "B" -> openEvents.add(event)
            "E" -> {
              // pid and tid are compared as the raw values stored in part, before any conversion
              // to Long.
              val index = openEvents.indexOfLast {
                it is DurationGoogleTraceEvent && it.part["pid"] == event.part["pid"] && it.part["tid"] == event.part["tid"]
              }
              if (index >= 0) {
                // Closing takes the last opened event of the same pid and tid, whatever its name, so
                // nesting is matched by order alone.
                val lastEvent = openEvents.removeAt(index) as DurationGoogleTraceEvent
                resultIterator.add(TraceEventLineInterval(getInstance(lastEvent, event)))
              } else {
                // An end event with no open begin event on the same pid and tid aborts the whole
                // parse.
                throw IncompleteDurationEventException()
              }
            }
          }
        } else if (event is CompleteGoogleTraceEvent) {
          resultIterator.add(TraceEventLineInterval(getInstance(event)))
        } else if (event is InstantGoogleTraceEvent) {
          resultIterator.add(TraceEventLineInterval(getInstance(event)))
        } else {
          // Any other event kind stops parsing with an exception.
          throw IllegalStateException("Unsupported type of event: $event")
        }
      }
      result
    }

}
