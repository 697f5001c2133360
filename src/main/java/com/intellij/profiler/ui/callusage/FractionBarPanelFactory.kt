/*
 * Returns a new, empty BorderLayoutPanel on every call, with no caching or sharing.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.util.ui.components.BorderLayoutPanel

class FractionBarPanelFactory : () -> BorderLayoutPanel {
  override fun invoke(): BorderLayoutPanel {
    return BorderLayoutPanel()
  }
}
