// Stand-in for the IDE platform's IdeTooltip (a tooltip with a component, shown at a point of a component)
package com.intellij.ide

import java.awt.Component
import java.awt.Point
import javax.swing.JComponent

open class IdeTooltip(val component: Component, val point: Point, val tipComponent: JComponent?) {
  open fun getShowDelay(): Int = 0
  open fun getHideDelay(): Int = 0
  /** How long the tooltip stays without mouse movement (ms). */
  open fun getDismissDelay(): Int = 0
  open fun canBeDismissedOnTimeout(): Boolean = true
  open fun onHidden() {}
  open fun beforeShow(): Boolean = true
}
