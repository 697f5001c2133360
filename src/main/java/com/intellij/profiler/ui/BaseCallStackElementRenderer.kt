/*
 * Turns call stack elements into text for lists, trees and tables, and trims that text to fit a
 * flame graph node. Subclasses change getText to change all of these at once.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import java.awt.FontMetrics
import java.awt.geom.Rectangle2D
import javax.swing.JComponent

/**
 * Shows call stack elements: their text in lists, trees and tables, and the text that fits into a
 * flame graph node.
 */
abstract class BaseCallStackElementRenderer {
  /**
   * By default the element's full name.
   */
  open fun getText(element: BaseCallStackElement): String = element.fullName()

  open fun appendStackElementInRenderer(element: BaseCallStackElement, component: SimpleColoredComponent, owner: JComponent, selected: Boolean) {
    component.append(getText(element), SimpleTextAttributes.REGULAR_ATTRIBUTES)
  }

  /**
   * The longest end of the text that fits into [rect], with an ellipsis in front when cut; empty
   * when not even the ellipsis fits.
   */
  open fun fillTextInsideNode(node: BaseCallStackElement, rect: Rectangle2D, fontMetrics: FontMetrics): String {
    val text = getText(node)
    // A text that fits is returned whole; fitting means strictly narrower than the rectangle.
    if (fontMetrics.stringWidth(text) < rect.width) return text
    val ellipsis = "…"
    // Each step drops one more leading character, so the first fit keeps the longest possible
    // tail, such as "…B.run" for "com.a.B.run"; each step measures the text again.
    for (start in 1 until text.length) {
      val candidate = ellipsis + text.substring(start)
      if (fontMetrics.stringWidth(candidate) < rect.width) return candidate
    }
    return ""
  }

  /**
   * Uses all the default behaviour.
   */
  object Empty : BaseCallStackElementRenderer()
}
