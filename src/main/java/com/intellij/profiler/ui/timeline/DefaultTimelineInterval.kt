package com.intellij.profiler.ui.timeline

/** An interval of a timeline row with its content. */
data class DefaultTimelineInterval<C>(override val content: C?, override val start: Long, override val end: Long) : TimelineModel.TimelineInterval<C>
