// Stand-in for the IDE platform's EditorNotificationPanel: a banner with a text, action links and a close button.
package com.intellij.ui

import java.awt.Color
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(val status: Status) : JPanel(FlowLayout(FlowLayout.LEFT)) {
  enum class Status { Info, Success, Warning, Error, Promo }

  constructor(background: Color) : this(Status.Info) {
    this.background = background
  }

  private val label = JLabel().also { add(it) }
  val actionLinks = ArrayList<JButton>()
  var closeAction: Runnable? = null
    private set

  var text: String
    get() = label.text
    set(value) { label.text = value }

  fun createActionLabel(text: String, action: () -> Unit): JButton =
    JButton(text).also { link -> link.addActionListener { action() }; actionLinks += link; add(link) }

  /**
   * Only stores the action; no close button is added, unlike the platform's panel.
   */
  fun setCloseAction(action: Runnable) { closeAction = action }
}
