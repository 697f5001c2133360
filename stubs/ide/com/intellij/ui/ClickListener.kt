// Stand-in for the IDE platform's ClickListener (a listener for mouse clicks)
package com.intellij.ui

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

abstract class ClickListener {
  abstract fun onClick(event: MouseEvent, clickCount: Int): Boolean

  private val adapter = object : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
      if (onClick(e, e.clickCount)) e.consume()
    }
  }

  fun installOn(c: Component) = c.addMouseListener(adapter)
  /**
   * This stub ignores the drag flag and only registers the plain click listener. The platform's
   * listener, when the flag is set, still counts a click after a small drag between press and
   * release.
   */
  fun installOn(c: Component, allowDragWhileClicking: Boolean) = installOn(c)
  fun uninstall(c: Component) = c.removeMouseListener(adapter)
}
