/*
 * Timeline interval that also carries an optional display text.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.profiler.ui.timeline.TimelineModel

interface TextualTimelineInterval<F> : TimelineModel.TimelineInterval<F> {
  val text: String?
}
