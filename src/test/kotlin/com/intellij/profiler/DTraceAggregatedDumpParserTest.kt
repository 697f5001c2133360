/*
 * Feeds aggregated DTrace text to `DTraceAggregatedDumpParser` one line at a time. In that text, a
 * thread name is indented by 9 spaces, each frame by 14 spaces, a bare number closes the stack
 * with its count, and a blank line separates stacks. Frames are listed innermost first, so
 * `app`main` becomes the root of the tree. The file also checks how the offset is stripped from
 * frame lines and that the DTrace settings page opens unmodified on the stored state.
 */
package com.intellij.profiler

import com.intellij.profiler.dtrace.DTraceAggregatedDumpParser
import com.intellij.profiler.dtrace.DTraceConfigurable
import com.intellij.profiler.dtrace.SimpleProfilerSettingsState
import com.intellij.profiler.dtrace.stripDTraceStackFrameLine
import com.intellij.profiler.model.NativeThread
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class DTraceAggregatedDumpParserTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  /**
   * These widths decide whether a line is read as a thread name or as a frame.
   */
  private val thread = "         "
  private val frame = "              "

  @Test
  fun `aggregated dtrace stacks become a call tree per thread`() {
    val builder = DummyCallTreeBuilder<ValueCallStackElement<String>>()
    val parser = DTraceAggregatedDumpParser(builder, { NativeThread(it) }, { ValueCallStackElement(it) })
    // The first stack counts 7 and the second counts 3, both for thread "worker", so `main` totals
    // 10 and holds `read` with 7.
    listOf("${thread}worker", "${frame}libc`read+0x1a", "${frame}app`main+0x10", "7", "", "${thread}worker", "${frame}app`main+0x10", "3")
      .forEach(parser::consumeLine)
    val tree = builder.buildCallTree().getValue(NativeThread("worker"))
    assertEquals("app`main 10\n  libc`read 7\n", tree.dump())
  }

  @Test
  fun `frames without a closing count are left incomplete`() {
    val parser = DTraceAggregatedDumpParser(DummyCallTreeBuilder<String>(), { NativeThread(it) }, { it })
    // A frame with no closing count leaves the stack open, which `hasIncompleteStack` reports.
    listOf("${thread}t", "${frame}f").forEach(parser::consumeLine)
    assertTrue(parser.hasIncompleteStack)
  }

  @Test
  fun `frame lines lose their offset`() {
    // A user frame keeps its module and loses its "+0x…" offset, while a kernel frame also gets
    // the "kernel`" prefix.
    assertEquals("libc`read", stripDTraceStackFrameLine("libc`read+0x1a", isUserFrame = true))
    assertEquals("kernel`vm_fault", stripDTraceStackFrameLine("vm_fault+0x20", isUserFrame = false))
  }

  @Test
  fun `the dtrace settings page opens on the stored settings`() {
    // `createComponent` must run before `isModified` is read; a page opened on stored values
    // reports no change.
    val page = DTraceConfigurable(SimpleProfilerSettingsState().apply { samplingFrequency = 499; defaultCmdArgs = mutableListOf("-q") })
    page.createComponent()
    assertEquals("Dtrace name", page.displayName)
    assertFalse(page.isModified)
  }
}
