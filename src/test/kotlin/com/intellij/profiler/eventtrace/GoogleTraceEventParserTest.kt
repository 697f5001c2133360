/*
 * Tests reading trace-event JSON into a timeline model and showing it. The shared events string
 * holds metadata naming process 1 and thread 2, a begin/end pair, a complete event with a
 * duration, and an instant event. Tests wrap it in an object under traceEvents or use it as a bare
 * array. result runs the parser on a file with an empty progress indicator, and dump prints each
 * timeline row's intervals so the model can be compared as text. Other tests cover time units,
 * nested time, skipped bad events with their counted errors, and the error panel for files that
 * are not traces.
 */
package com.intellij.profiler.eventtrace

import com.intellij.execution.filters.Filter
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.actions.ImportProfilerResultAction
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.eventtrace.exception.DeprecatedEventException
import com.intellij.profiler.eventtrace.exception.FieldWrongTypeEventException
import com.intellij.profiler.eventtrace.exception.IncorrectTimeSequenceExceptions
import com.intellij.profiler.eventtrace.exception.UnknownTypeEventException
import com.intellij.profiler.eventtrace.intervals.GoogleTraceIntervalEvent
import com.intellij.profiler.eventtrace.intervals.TraceEventLineIntervalList
import com.intellij.profiler.eventtrace.parser.events.GoogleTraceEventParser
import com.intellij.profiler.eventtrace.parser.events.TraceEventParser
import com.intellij.profiler.eventtrace.parser.events.TraceEventProfilerDumpParser
import com.intellij.profiler.eventtrace.parser.panels.EventTraceTimelineModel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventTimeLinePanel
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.timeline.TimelinePanel
import com.intellij.util.ui.UIUtil
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class GoogleTraceEventParserTest {
  private val host = ProfilerTestHost()
  private val dir = createTempDirectory("trace").toFile()
  /**
   * Phases: "M" gives names, "B" and "E" open and close load, "X" carries its own dur, and "i" is
   * an instant.
   */
  private val events = """
    {"name":"process_name","ph":"M","pid":1,"tid":1,"args":{"name":"app"}},
    {"name":"thread_name","ph":"M","pid":1,"tid":2,"args":{"name":"worker"}},
    {"name":"load","cat":"io","ph":"B","ts":100,"pid":1,"tid":2},
    {"name":"read","ph":"X","ts":120,"dur":30,"pid":1,"tid":2,"args":{"file":"a.txt"}},
    {"name":"load","ph":"E","ts":200,"pid":1,"tid":2},
    {"name":"tick","ph":"i","ts":250,"pid":1,"tid":2,"s":"t"}"""

  @AfterTest
  fun tearDown() {
    host.close()
    dir.deleteRecursively()
  }

  private fun file(name: String, text: String) = File(dir, name).apply { writeText(text) }

  /**
   * getResult is asserted non-null. A null result fails the test with a NullPointerException.
   */
  private fun result(file: File, parser: GoogleTraceEventParser = GoogleTraceEventParser()) =
    parser.apply { progressIndicator = EmptyProgressIndicator() }.getResult(file.name, file, host.project)!!

  /** Rows of the timeline: "row name: name start-end ..." (rows without a name are shown as "-"). */
  private fun EventTraceTimelineModel.dump(): String = buildString {
    // Walks the tree model depth first. Only nodes holding an interval list print a row, and an
    // empty row name prints as "-".
    fun visit(node: DefaultMutableTreeNode) {
      val list = node.userObject as? TraceEventLineIntervalList
      if (list != null) {
        append(list.name.ifEmpty { "-" }).append(':')
        list.list.forEach { append(' ').append((it.content as GoogleTraceIntervalEvent).name).append(' ').append(it.start).append('-').append(it.end) }
        append('\n')
      }
      for (i in 0 until getChildCount(node)) visit(getChild(node, i))
    }
    visit(getRoot())
  }

  private fun labels(panel: TraceEventPanel.PanelWithStatus) =
    UIUtil.findComponentsOfType(panel.panel, JLabel::class.java).map { it.text }

  @Test
  fun `a trace-event file opens as a timeline tab`() {
    val trace = file("trace.json", """{"traceEvents":[$events], "displayTimeUnit":"ms"}""")
    val model = result(trace).model!!
    // read is 120 to 120+30=150 on the row named from process and thread. load runs 100 to 200
    // from its B/E pair, and the instant tick is one unit wide, 250 to 251.
    assertEquals("app |&| worker: read 120-150\n-: load 100-200 tick 250-251\n", model.dump())
    // the bare array gives the same timeline
    assertEquals(model.dump(), result(file("bare.json", "[$events]")).model!!.dump())

    // A json provider wired to the Google trace parser and the timeline panel, used to drive the
    // full import.
    val provider = object : ProfilerDumpParserProvider {
      override val id = "trace"
      override val name = "Trace events"
      override val requiredFileExtension = "json"
      override fun createParser(project: Project): ProfilerDumpFileParser = object : TraceEventProfilerDumpParser<EventTraceTimelineModel>(project) {
        override val filter: Filter? = null
        override val parser: (Int) -> TraceEventParser<EventTraceTimelineModel> = { GoogleTraceEventParser(it) }
        override val panel = TraceEventTimeLinePanel()
        override val text = "Reading trace events"
      }
    }
    // The import finishes asynchronously, so the latch is released in onComplete and awaited for
    // up to 20 s.
    val done = CountDownLatch(1)
    SwingUtilities.invokeAndWait { ImportProfilerResultAction.importProfilerDump(host.project, trace, provider, onComplete = { done.countDown() }) }
    assertTrue(done.await(20, TimeUnit.SECONDS))
    SwingUtilities.invokeAndWait {
      // The import leaves exactly one tab, named after the file and containing a TimelinePanel.
      val tab = ProfilerToolWindowManager.getInstance(host.project).getAllTabs().single()
      assertEquals("trace.json", tab.displayName)
      assertNotNull(UIUtil.findComponentOfType((tab.component as ProfilerDumpPanel).topLevelComponent, TimelinePanel::class.java))
    }
  }

  @Test
  fun `ts and dur are microseconds whatever the display unit`() {
    val trace = file("trace.json", """{"traceEvents":[{"name":"read","ph":"X","ts":0,"dur":4000,"pid":1,"tid":2}], "displayTimeUnit":"ms"}""")
    val model = result(trace).model!!
    // Collects the intervals of every row. Exactly one must exist.
    val read = model.getRoot().depthFirstEnumeration().toList()
      .flatMap { ((it as DefaultMutableTreeNode).userObject as? TraceEventLineIntervalList)?.list.orEmpty() }.single().content
    // A dur of 4000 µs is shown as 4 ms, even though displayTimeUnit is "ms".
    assertTrue("4 ms" in read.toString(), read.toString())
    assertEquals(TimeUnit.MICROSECONDS, model.timeUnit)
  }

  @Test
  fun `nested time is not counted twice in the enclosing interval`() {
    val model = result(file("trace.json", """{"traceEvents":[$events]}""")).model!!
    val load = model.getRoot().depthFirstEnumeration().toList()
      .flatMap { ((it as DefaultMutableTreeNode).userObject as? TraceEventLineIntervalList)?.list.orEmpty() }
      .map { it.content as GoogleTraceIntervalEvent }.single { it.name == "load" }
    // load covers 100 to 200, which is 100 µs. The nested read takes 30 µs, leaving 70.
    assertEquals(70, load.duration)
    // without displayTimeUnit the times are microseconds
    assertEquals(TimeUnit.MICROSECONDS, model.timeUnit)
  }

  @Test
  fun `events that cannot be read are skipped and counted`() {
    val parser = GoogleTraceEventParser()
    val trace = file("trace.json", """{"traceEvents":[$events,
      {"name":"late","ph":"X","ts":"soon","dur":1,"pid":1,"tid":2},
      {"name":"old","ph":"I","ts":300,"pid":1,"tid":2},
      {"name":"what","ph":"Q","ts":300,"pid":1,"tid":2},
      {"name":"back","ph":"X","ts":50,"dur":1,"pid":1,"tid":2}]}""")
    // The four bad events are dropped, so the timeline is the same as for the valid events alone.
    assertEquals("app |&| worker: read 120-150\n-: load 100-200 tick 250-251\n", result(trace, parser).model!!.dump())
    val logger = parser.resultLogger
    assertFalse(logger.isSuccessful())
    assertEquals(7, logger.count) // the event going back in time was read, then refused by the holder
    // A wrong field type, the deprecated "I" phase, the unknown "Q" phase and the step back in
    // time each give exactly one logged exception.
    listOf(FieldWrongTypeEventException::class, DeprecatedEventException::class, UnknownTypeEventException::class,
           IncorrectTimeSequenceExceptions::class).forEach { assertEquals(1, logger[it]?.size, it.simpleName) }
  }

  @Test
  fun `a file that is no trace gives an error panel`() {
    val panel = TraceEventTimeLinePanel()
    fun error(text: String): List<String> {
      val result = result(file("bad.json", text))
      // A failed parse still yields a panel, in EXCEPTION status, whose labels hold the message.
      val shown = panel.getPanel(result, null, host.project)!!
      assertEquals(TraceEventPanel.PanelWithStatus.Status.EXCEPTION, shown.status)
      return labels(shown)
    }
    // Truncated JSON gives the parsing error, an object without traceEvents gives the format
    // error, and an "E" with no matching "B" gives the incomplete-event error.
    assertEquals(listOf(profilerMessage("profiler.eventtracer.error.on.parsing")), error("{\"traceEvents\": [ {"))
    assertEquals(listOf(profilerMessage("profiler.eventtracer.error.format.on.parsing")), error("""{"events": []}"""))
    assertEquals(listOf(profilerMessage("profiler.eventtracer.error.incomplete.event")),
                 error("""[{"name":"x","ph":"E","ts":1,"pid":1,"tid":1}]"""))
  }
}
