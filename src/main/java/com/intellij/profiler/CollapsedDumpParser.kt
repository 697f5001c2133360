package com.intellij.profiler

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
