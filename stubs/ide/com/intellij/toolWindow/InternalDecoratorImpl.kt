// Stand-in for the IDE platform's InternalDecoratorImpl: the frame (header and content) around a tool window's component.
package com.intellij.toolWindow

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class InternalDecoratorImpl(val toolWindowComponent: JComponent) : JPanel(BorderLayout()) {
  init {
    add(toolWindowComponent, BorderLayout.CENTER)
  }

  /** A component shown above the tool window's own (a banner), if any. */
  var headerComponent: JComponent? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
      revalidate()
      repaint()
    }
}
