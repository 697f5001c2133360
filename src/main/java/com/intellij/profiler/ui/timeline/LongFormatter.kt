/*
 * Fetches the converter on every call and always passes a scale of 0.
 */
package com.intellij.profiler.ui.timeline

/** Labels the x axis of a timeline chart with the converter the timeline uses at the moment. */
class LongFormatter(private val retriever: () -> TimelineConverter) : (Long) -> String {
  override fun invoke(value: Long): String = retriever().convert(0, value)
}
