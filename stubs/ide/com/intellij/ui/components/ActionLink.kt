// Stand-in for the IDE platform's ActionLink (a link-looking button)
package com.intellij.ui.components

import java.awt.Cursor
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.JButton

open class ActionLink @JvmOverloads constructor(text: String = "", listener: ActionListener? = null) : JButton(text) {
  constructor(text: String, perform: (ActionEvent) -> Unit) : this(text, ActionListener { perform(it) })

  init {
    isBorderPainted = false
    isContentAreaFilled = false
    foreground = com.intellij.util.ui.JBUI.CurrentTheme.Link.Foreground.ENABLED
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    listener?.let { addActionListener(it) }
  }
}
