/*
 * Turns on rollover so hover can be painted, and installs its own UI in updateUI so that a
 * look-and-feel change doesn't replace it.
 */
package com.intellij.profiler.ui.timeline

import javax.swing.Icon
import javax.swing.JButton

/** The narrow button beside a timeline that opens the event content panel; its text runs vertically. */
class ExpandEventContentButton(text: String, icon: Icon) : JButton(text, icon) {
  init {
    isRolloverEnabled = true
  }

  override fun updateUI() {
    setUI(MyEventContentButtonUI())
  }
}
