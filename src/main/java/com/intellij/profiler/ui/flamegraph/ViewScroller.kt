package com.intellij.profiler.ui.flamegraph

import java.awt.Component

/**
 * Calculates the view position after a zoom change.
 */
interface ViewScroller {

  /**
   * [componentResizing] defaults to doing nothing.
   */
  fun <T : Component> scroll(panel: T, componentResizing: (T) -> Unit = {})
}
