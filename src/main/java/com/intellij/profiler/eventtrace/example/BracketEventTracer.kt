package com.intellij.profiler.eventtrace.example

import com.intellij.execution.filters.Filter
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.eventtrace.abstractevent.SplitType
import com.intellij.profiler.eventtrace.abstractevent.TraceColorizedEvent
import com.intellij.profiler.eventtrace.abstractevent.TracePartialEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceSplitEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceTimeEvent
import com.intellij.profiler.eventtrace.exception.IncompleteDurationEventException
import com.intellij.profiler.eventtrace.holder.ClosableEventHolder
import com.intellij.profiler.eventtrace.holder.HolderFactory
import com.intellij.profiler.eventtrace.intervals.TraceEventLineInterval
import com.intellij.profiler.eventtrace.intervals.TraceLineIntervalEvent
import com.intellij.profiler.eventtrace.parser.IteratorCombinatorParser
import com.intellij.profiler.eventtrace.parser.events.TraceEventParserTimeLine
import com.intellij.profiler.eventtrace.parser.panels.EventTraceTimelineModel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventTimeLinePanel
import com.intellij.profiler.eventtrace.toolwindow.EventTraceToolWindowUi
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import java.awt.Color
import java.io.File
import java.nio.file.Path
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.event.HyperlinkListener

class BracketEventTracer {

  /**
   * Demo implementation for trace event parser.
   * One BracketEvent is a BEGIN or END part of any type of bracket event.
   *
   * indicates type of any bracket braces (, ), [, ], {, } and offset in line where the brace was found
   */
  class BracketEvent(line: Long, position: Long, override val splitType: SplitType, override val color: JBColor?) : TraceColorizedEvent, TracePartialEvent, TraceSplitEvent {

    override val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    // part of the action name transferred to user
    override val part: Map<String, Long> = hashMapOf("l" to line)

    // offset in line, scaled to serve as the event time
    override val start: Long = position * 1000
  }

  /**
   * Demo implementation for trace interval. One BracketInterval is a pair of matching BracketEvents. [start, end] denotes only start time
   * of a BracketEvent and doesn't store full information about type of bracket events.
   */
  class BracketInterval(bracketEventStart: BracketEvent, bracketEventEnd: BracketEvent) : TraceLineIntervalEvent {
    override val start: Long = bracketEventStart.start
    /**
     * Both ends come from BracketEvent.start, so only the scaled offsets survive here; line and
     * bracket kind are dropped.
     */
    override val end: Long = bracketEventEnd.start
    override val color: Color? = bracketEventStart.color
    /**
     * Derived once from the start and end offsets; it is a var, so later assignments are not kept
     * in step with start and end.
     */
    override var duration = end - start
    override val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    override fun toShortString() = ""

    override fun toString() = "start=$start, end=$end"

    override fun toLabel(filter: Filter?, hyperLinkCreator: (() -> HyperlinkListener)?): JComponent = JBLabel(toString())
  }

  /**
   * Parser for collapsing BEGIN and END bracket events in the exploring tree.
   *
   */
  class IteratorParser : IteratorCombinatorParser<TraceTimeEvent, TraceEventLineInterval>() {

    override val enter: Iterator<TraceTimeEvent>.() -> Boolean = { true }

    /**
     * for each matching pair of bracket events creates one interval
     */
    override val apply: Iterator<TraceTimeEvent>.() -> List<TraceEventLineInterval> = fun Iterator<TraceTimeEvent>.(): List<TraceEventLineInterval> {
      val queue = ArrayList<TraceEventLineInterval>()
      // Intervals are inserted through this list iterator, so they keep the order in which END
      // events arrive, i.e. inner brackets before outer ones.
      val returnIterator = queue.listIterator()

      val openEvents: Deque<TraceTimeEvent> = LinkedList()
      for (event in this) {
        if (event is BracketEvent) {
          when (event.splitType) {
            SplitType.BEGIN -> openEvents.add(event)
            SplitType.END -> {
              // An END with no open BEGIN fails the whole parse instead of being skipped.
              if (openEvents.isEmpty()) throw IncompleteDurationEventException()
              // Pops the most recent BEGIN, so nesting pairs correctly, but bracket kinds are not
              // checked: "(]" still forms an interval. BEGINs left open at the end produce no
              // interval.
              val deqEvent = openEvents.removeLast() as BracketEvent
              returnIterator.add(TraceEventLineInterval(BracketInterval(deqEvent, event)))
            }
            else -> {}
          }
        }
        else throw IllegalStateException("Unsupported type of event: $event")
      }
      return queue
    }
  }

  /**
   * Parser of string lines for finding bracket events.
   * Design of tree is one node - file, and one leaf - line.
   *
   */
  class BracketEventParser : TraceEventParserTimeLine() {

    // parser of files in directory
    private val nodes = arrayListOf(
      HolderFactory.NodeHolderData("File", "file", "l", null),
    )

    // parser of lines in files
    private val leaf = HolderFactory.LeafHolderData("Line", "line", IteratorParser())

    override fun getNodes() = nodes

    override fun getLeaf() = leaf

    /**
     * Parse bracket events
     * @param fileName name of file, needs for constructing one path to the file and for tree construction
     * @param s file
     */
    override fun parse(fileName: String, s: File): ClosableEventHolder {
      val holder = HolderFactory.getHolder(nodes, leaf)
      val str = s.readText()
      // Splitting on "\n" only leaves a trailing '\r' on CRLF lines; it is not a bracket, so no
      // event is added for it. Line numbers are zero-based.
      val lines = str.split("\n")
      lines.forEachIndexed { lineNumber, s ->
        s.forEachIndexed { posInLine, char ->
          val color: JBColor? = when (char) {
            '(', ')' -> JBColor.RED
            '[', ']' -> JBColor.YELLOW
            '{', '}' -> JBColor.BLUE
            else -> JBColor.PINK
          }
          // Characters other than the six brackets get a null split type and add no event, so the
          // PINK fallback color above is never attached to any event.
          val splitType : SplitType? = when (char) {
            '(', '[', '{' -> SplitType.BEGIN
            ')', ']', '}' -> SplitType.END
            else -> null
          }
          if (splitType != null) {
            holder.add(BracketEvent(lineNumber.toLong(), posInLine.toLong(), splitType, color))
          }
        }
      }
      // The holder is closed before it is returned, after every event of the file has been added.
      holder.close()
      return holder
    }
  }

  /**
   * Extension of EventTraceToolWindowUi for bracket events with one tab.
   *
   */
  internal class BracketToolWindowUI(project: Project) : EventTraceToolWindowUi<EventTraceTimelineModel>(project) {

    /**
     * The Int argument is ignored; each call builds a new parser.
     */
    override val parser: (Int) -> TraceEventParserTimeLine = { BracketEventParser() }

    fun addNewTab(@NlsSafe name: String, path: Path) {
      val title = profilerMessage("profiler.eventtracer.getting.profiling.info") + " $name"
      ProgressManager.getInstance().run(object : Task.Backgroundable(project, title, true) {
        override fun run(indicator: ProgressIndicator) {
          // The task runs in the background after the call returns, so the project may already be
          // disposed by then; in that case no tab is added.
          if (!this@BracketToolWindowUI.project.isDisposed) {
            val parser = this@BracketToolWindowUI.parser(1)
            // Hands the task's indicator to the parser so that parsing reports its progress there.
            parser.progressIndicator = indicator
            addTab(name, path, parser)
          }
        }
      })
    }

    override val panel: TraceEventPanel<EventTraceTimelineModel> = TraceEventTimeLinePanel()
  }
}
