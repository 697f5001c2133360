/*
 * Declares a timeline interval that can carry its own display color, or none.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.ui.JBColor

interface ColorizeTimelineInterval<F> : TimelineModel.TimelineInterval<F> {
  val color: JBColor?
}
