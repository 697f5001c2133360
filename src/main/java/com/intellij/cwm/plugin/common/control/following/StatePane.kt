/*
 * Holds a label and an optional button in a left-aligned panel. Subclasses set the label's text,
 * and the button calls the given callback.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The small pane shown in the corner of the marked editor or tool window: a message and, for some states, a button.
 */
abstract class StatePane(buttonText: String?, private val onButton: (() -> Unit)?) {
  protected val label = JLabel()
  /**
   * No button exists when buttonText is null. A null callback leaves a button that does nothing
   * unless a subclass adds a listener.
   */
  val button: JButton? = buttonText?.let { text -> JButton(text).also { b -> b.addActionListener { onButton?.invoke() } } }
  /**
   * Horizontal gap 4 and vertical gap 2 between the label and the button.
   */
  val view: JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 4, 2)).also { panel ->
    panel.add(label)
    button?.let(panel::add)
  }

  val text: String get() = label.text
}
