/*
 * LongFormatter calls this with a scale of 0 for chart axis labels.
 */
package com.intellij.profiler.ui.timeline

/** Turns a time of the timeline into its label; [scale] is the step between neighbouring labels. */
fun interface TimelineConverter {
  fun convert(scale: Long, time: Long): String
}
