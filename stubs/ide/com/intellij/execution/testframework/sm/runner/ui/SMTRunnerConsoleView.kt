// Stand-in for the IDE platform's test run console: prints to a text area.
package com.intellij.execution.testframework.sm.runner.ui

import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import javax.swing.JComponent
import javax.swing.JTextArea

class SMTRunnerConsoleView(val properties: TestConsoleProperties) : ConsoleView {
  private val textArea = JTextArea()
  override fun getComponent(): JComponent = textArea
  override fun print(text: String, contentType: ConsoleViewContentType) = textArea.append(text)
  override fun clear() { textArea.text = "" }
  override fun getContentSize(): Int = textArea.document.length
  override fun dispose() {}
}
