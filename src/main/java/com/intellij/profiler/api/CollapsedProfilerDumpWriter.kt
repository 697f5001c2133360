package com.intellij.profiler.api

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.ThreadInfo
import java.io.File

/**
 * Each call delimiter is ";"<br></br>
 * Data format in file is<br></br>
 * thread1;call1;call2;call3 X<br></br>
 * thread1;call1;call4;call5 Y<br></br>
 * where<br></br>
 * thread1 is name of thread (omitted when the stack has no thread info);<br></br>
 * call1-5 is certain methods in call chains;<br></br>
 * X, Y - values of the stacks.<br></br>
 */
class CollapsedProfilerDumpWriter(
  private val data: CallTreeBuilder<BaseCallStackElement>,
  name: String,
  timeStamp: Long,
  private val frameWriter: (BaseCallStackElement) -> String,
  private val threadWriter: (ThreadInfo) -> String
) :
  ProfilerDumpWriterBase(name, timeStamp, "collapsed") {

  override fun writeDump(outputFile: File, indicator: ProgressIndicator) {
    // The writer is closed by use even when cancellation or a frame writer throws.
    outputFile.outputStream().writer().use {
      // Cancellation is checked once before writing; a long dump is not interrupted between
      // stacks.
      indicator.checkCanceled()
      data.allStacks.forEach { stack ->
        if (stack.thread != NoThreadInfoInProfilerData) {
          it.append(threadWriter(stack.thread))
          it.append(";")
        }
        it.append(stack.frames.joinToString(";") { frame -> frameWriter(frame) })
        // The value follows the last frame after a single space, e.g. "main;a;b 42", one stack per
        // line.
        it.append(" ${stack.value}").appendLine()
      }
    }
  }
}
