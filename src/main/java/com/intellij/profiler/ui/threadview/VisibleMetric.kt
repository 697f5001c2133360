/*
 * Exposes only a metric's show or hide switch.
 */
package com.intellij.profiler.ui.threadview

/**
 * A metric the user can show or hide in the thread list.
 */
interface VisibleMetric {
  var isVisible: Boolean
}
