package com.intellij.profiler

import com.intellij.profiler.model.JVMThread
import com.intellij.profiler.model.NoThreadInfoInProfilerData

/**
 * The default validator accepts no first frame, so none is read as a thread name.
 */
fun simpleCollapsedDumpParser(
  firstFrameIsThreadNameValidator: (String) -> Boolean = { false },
): CollapsedDumpParser<ValueCallStackElement<String>> {
  return CollapsedDumpParser(
    DummyCallTreeBuilder(),
    { ValueCallStackElement(it) },
    { it.value },
    firstFrameIsThreadNameValidator,
  )
}

/**
 * Reads collapsed stacks, one a line: `frame1;frame2;...;frameN count`, outermost frame first.
 * When [firstFrameIsThreadNameValidator] accepts the first frame, it names the thread
 * ([threadNameOf] of the element made of it) instead of being a call.
 */
class CollapsedDumpParser<T : Any>(
  val dataBuilder: DummyCallTreeBuilder<T>,
  private val elementFactory: (String) -> T,
  private val threadNameOf: (T) -> String,
  private val firstFrameIsThreadNameValidator: (String) -> Boolean = { false },
) : LineByLineParser() {
  var skippedLines: Int = 0
    private set

  override fun consumeLine(line: String) {
    val trimmed = line.trim()
    if (trimmed.isEmpty()) return
    val separator = trimmed.lastIndexOf(' ')
    val count = if (separator > 0) trimmed.substring(separator + 1).toLongOrNull() else null
    val frames = if (count == null) emptyList() else trimmed.substring(0, separator).trim().split(';').filter { it.isNotEmpty() }
    if (count == null || frames.isEmpty()) {
      skippedLines++
      return
    }
    if (frames.size > 1 && firstFrameIsThreadNameValidator(frames.first())) {
      dataBuilder.addStack(JVMThread(threadNameOf(elementFactory(frames.first()))), frames.drop(1).map(elementFactory), count)
    }
    else {
      dataBuilder.addStack(NoThreadInfoInProfilerData, frames.map(elementFactory), count)
    }
  }
}
