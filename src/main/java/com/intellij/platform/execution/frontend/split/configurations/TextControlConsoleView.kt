/*
 * Binds a read-only Swing text area to a protocol text property. The init block subscribes so that
 * every value change is copied into the area on the event dispatch thread. print, clear and
 * getContentSize all read or write that same property, and dispose ends the subscription.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 * A console showing a backend text control: the backend's text is mirrored into the view; printing appends to it.
 */
internal class TextControlConsoleView(private val textControl: TextControlModel, val state: ConsoleState) : ConsoleView {
  private val lifetime = LifetimeDefinition()
  private val textArea = JTextArea().apply { isEditable = false }
  private val view: JComponent = JScrollPane(textArea)
  override fun getComponent(): JComponent = view
  val text: String get() = textControl.text.value

  init {
    // invokeLater moves the update onto the event dispatch thread, where Swing components must be
    // changed.
    textControl.text.advise(lifetime) { text -> SwingUtilities.invokeLater { textArea.text = text } }
  }

  override fun print(text: String, contentType: ConsoleViewContentType) {
    // Appends by setting the whole text to the old value plus the new text, with the content type
    // unused; the subscription then redraws the area.
    textControl.text.set(textControl.text.value + text)
  }

  override fun clear() = textControl.text.set("")

  override fun getContentSize(): Int = textControl.text.value.length

  override fun dispose() = lifetime.terminate()
}
