// Stand-in for the IDE platform's LinkLabel (a clickable label)
package com.intellij.ui.components.labels

import java.awt.Cursor
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

open class LinkLabel<T>(text: String?, icon: Icon?, private var listener: LinkListener<T>? = null, private val data: T? = null) : JLabel(text, icon, LEFT) {
  init {
    foreground = com.intellij.util.ui.JBUI.CurrentTheme.Link.Foreground.ENABLED
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = doClick()
    })
  }

  fun setListener(listener: LinkListener<T>?, data: T?) { this.listener = listener }
  open fun doClick() { listener?.linkSelected(this, data) }

  fun interface LinkListener<T> {
    fun linkSelected(source: LinkLabel<T>, data: T?)
  }
}
