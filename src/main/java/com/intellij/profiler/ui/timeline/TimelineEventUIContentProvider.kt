/*
 * createUIContent makes the content component and getPanel wraps it for display. updateComponent
 * refills it with the clicked event, or with null.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.profiler.ui.timeline.TimelineModel.TimelineInterval
import javax.swing.JComponent

/**
 * Gives the panel beside a timeline that shows the content of the event clicked ([F]) in a component of type [C],
 * and the texts of its header and its expand/collapse buttons.
 */
interface TimelineEventUIContentProvider<T, F, C> {
  val expandableButtonText: String
  val collapseButtonTooltipText: String

  fun createUIContent(): C

  fun getPanel(content: C): JComponent

  /**
   * The node and the event may both be null.
   */
  fun getHeaderText(node: T?, event: TimelineInterval<F>?, timePassedSinceStartMs: Long): String

  fun updateComponent(event: F?, content: C)
}
