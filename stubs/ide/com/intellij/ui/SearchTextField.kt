// Stand-in for the IDE platform's SearchTextField (a text field with history for searches)
package com.intellij.ui

import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.event.DocumentListener

/**
 * historyEnabled is ignored and no history popup is shown; the history is only a list.
 */
open class SearchTextField @JvmOverloads constructor(historyEnabled: Boolean = true) : JPanel(BorderLayout()) {
  val textEditor: JTextField = JTextField(20)
  private val history = ArrayList<String>()

  init {
    add(textEditor, BorderLayout.CENTER)
  }

  var text: String
    get() = textEditor.text
    set(value) { textEditor.text = value }

  fun addDocumentListener(listener: DocumentListener) = textEditor.document.addDocumentListener(listener)
  fun removeDocumentListener(listener: DocumentListener) = textEditor.document.removeDocumentListener(listener)
  fun addCurrentTextToHistory() { if (text.isNotEmpty() && text !in history) history.add(0, text) }
  fun getHistory(): List<String> = history
  fun setHistory(items: List<String>) { history.clear(); history.addAll(items) }
  fun selectText() = textEditor.selectAll()
  open fun onFieldCleared() {}
  open fun onFocusLost() {}
  override fun requestFocus() = textEditor.requestFocus()
}
