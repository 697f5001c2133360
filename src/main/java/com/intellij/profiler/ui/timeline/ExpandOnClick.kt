/*
 * Any mouse click calls toggleExpand(true) on the controller, then requests keyboard focus for its
 * expanded content.
 */
package com.intellij.profiler.ui.timeline

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

class ExpandOnClick(private val controller: TimelinePanel.MyEventContentController) : MouseAdapter() {
  override fun mouseClicked(e: MouseEvent?) {
    controller.toggleExpand(true)
    controller.expandedContent.requestFocus()
  }
}
