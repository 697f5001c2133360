package com.intellij.profiler.ui.timeline

/** Defaults of the timeline header chart. */
object ChartDefaults {
  /** The smallest time step (ms) between two labels of the time axis. */
  const val TICK_DIVISOR: Long = 1L
}
