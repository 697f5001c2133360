/*
 * A smooth scroll pane over a timeline component that reads its current zoom from the panel and
 * routes zoom changes through the scroller.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.profiler.ui.flamegraph.SmoothScrollPane
import com.intellij.profiler.ui.flamegraph.ViewScroller

class TimelineScrollPane(private val panel: TimelinePanel, timelineComponent: TimelineComponent) : SmoothScrollPane(timelineComponent) {
  override fun getCurrentZoom() = panel.zoom

  override fun changeZoom(scroller: ViewScroller, eval: (Double) -> Number) {
    // The scroller gets the view and a ChangeZoom that rewrites panel.zoom using eval.
    scroller.scroll(component, ChangeZoom(panel, eval))
  }
}
