/*
 * Keeps a group of charts redrawing together as the mouse moves over any one of them.
 */
package com.intellij.profiler.api.monitor

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

class ChartMouseRepainter(private val charts: List<JComponent>) : MouseAdapter() {
  private fun repaintOtherCharts(e: MouseEvent) {
    for (it in charts) {
      // The chart that raised the event is skipped (compared with equals); every other chart in
      // the list gets a repaint request on each move, entry or exit.
      if (it != e.source) {
        it.repaint()
      }
    }
  }

  override fun mouseMoved(e: MouseEvent) = repaintOtherCharts(e)

  override fun mouseEntered(e: MouseEvent) = repaintOtherCharts(e)

  override fun mouseExited(e: MouseEvent) = repaintOtherCharts(e)
}
