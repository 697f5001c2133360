/*
 * A trace event that may carry a display color, or null when it has none.
 */
package com.intellij.profiler.eventtrace.abstractevent

import com.intellij.ui.JBColor

interface TraceColorizedEvent : TraceEvent {
  val color: JBColor?
}
