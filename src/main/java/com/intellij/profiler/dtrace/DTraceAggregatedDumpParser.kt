/*
 * Turns a DTrace aggregated stack dump, fed one line at a time, into stacks for the call tree
 * builder. Frame lines collect under the latest thread line. A number right after frames closes
 * the stack with its sample count and resets the state, which persists between calls.
 */
package com.intellij.profiler.dtrace

import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.LineByLineParser
import com.intellij.profiler.model.ThreadInfo

class DTraceAggregatedDumpParser<FrameItem : Any>(
  val dataBuilder: DummyCallTreeBuilder<FrameItem>,
  private val threadNameMapper: (String) -> ThreadInfo,
  private val frameItemMapper: (String) -> FrameItem,
) : LineByLineParser() {

  private val currentStack = ArrayList<FrameItem>()
  private var currentThread = ""
  private var prevLineWasFrame: Boolean = false
  private var dataBuilderAddTimeMs: Long = 0

  override fun consumeLine(line: String) {
    if (line.isEmpty()) return

    // a number right after frame lines is the sample count that closes the current stack
    if (prevLineWasFrame) {
      // A non-numeric line here falls through and is handled as a frame or thread line.
      val samplesCount = line
        .trim()
        .toLongOrNull()
      if (samplesCount != null) {
        val t = System.currentTimeMillis()
        dataBuilder.addStack(
          threadInfo = threadNameMapper.invoke(currentThread),
          methods = currentStack.asReversed(),
          samples = samplesCount,
        )
        // Accumulates only the time spent inside addStack, across all stacks.
        dataBuilderAddTimeMs += System.currentTimeMillis() - t
        currentThread = ""
        currentStack.clear()
        prevLineWasFrame = false
        return
      }
    }

    // Checked before the thread prefix because the frame prefix is longer and also starts with it.
    // Lines matching neither prefix are ignored.
    if (line.startsWith(FRAME_TAB)) {
      currentStack += frameItemMapper(stripDTraceStackFrameLine(line = line.trim(), isUserFrame = true))
      prevLineWasFrame = true
    }
    else if (line.startsWith(THREAD_TAB)) {
      currentThread = line.trim()
      currentStack.clear()
      prevLineWasFrame = false
    }
  }

  val hasIncompleteStack: Boolean
    get() = currentStack.isNotEmpty()

  private companion object {
    const val THREAD_TAB = "         "
    const val FRAME_TAB = "              "
  }
}
