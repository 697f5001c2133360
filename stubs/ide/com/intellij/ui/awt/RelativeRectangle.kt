// Stand-in for the IDE platform's RelativeRectangle: a component's bounds, in the coordinates of another component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Rectangle
import javax.swing.SwingUtilities

class RelativeRectangle(private val component: Component) {
  fun getRectangleOn(target: Component): Rectangle = SwingUtilities.convertRectangle(component.parent ?: component, component.bounds, target)
}
