/*
 * Flips the central splitter's orientation flag on every resize of the component this listener is
 * attached to, using the height-to-width ratio.
 */
package com.intellij.profiler.api.monitor

import com.intellij.ui.OnePixelSplitter
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

class CentralSplitterResizeListener(private val central: OnePixelSplitter) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    // An 800x400 component gives 0.5, so true; 1000x400 gives 0.4, so false.
    central.orientation = e.component.height / e.component.width.toDouble() >= 0.5
  }
}
