// Stand-in for the IDE platform's SpeedSearchUtil
package com.intellij.ui.speedSearch

import com.intellij.ui.SimpleColoredComponent
import javax.swing.JComponent

object SpeedSearchUtil {
  /**
   * Does nothing here; the platform highlights the text matched by the component's speed search.
   */
  @JvmStatic fun applySpeedSearchHighlighting(speedSearchEnabledComponent: JComponent, coloredComponent: SimpleColoredComponent, mainTextOnly: Boolean, selected: Boolean) {}
}
