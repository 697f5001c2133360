// Stand-in for the IDE platform's SimpleToolWindowPanel (content with a toolbar at its side)
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The borderless argument is not used in this stub, while the platform uses it to decide whether
 * the toolbar gets a border.
 */
open class SimpleToolWindowPanel @JvmOverloads constructor(private val vertical: Boolean, borderless: Boolean = false) : JPanel(BorderLayout()) {
  private var myToolbar: JComponent? = null
  private var myContent: JComponent? = null

  var toolbar: JComponent?
    get() = myToolbar
    set(value) {
      myToolbar?.let { remove(it) }
      myToolbar = value
      if (value != null) add(value, if (vertical) BorderLayout.NORTH else BorderLayout.WEST)
      revalidate(); repaint()
    }

  open fun setContent(c: JComponent) {
    myContent?.let { remove(it) }
    myContent = c
    add(c, BorderLayout.CENTER)
    revalidate(); repaint()
  }

  fun isToolbarVisible(): Boolean = myToolbar?.isVisible == true
}
