// Stand-in for the IDE platform's test run console: prints to a text area; attached to a process, it builds the test tree
// from the events of the properties' converter (their own, when they bring one).
package com.intellij.execution.testframework.sm.runner.ui

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.SMCustomMessagesParsing
import com.intellij.execution.testframework.sm.runner.GeneralTestEventsProcessor
import com.intellij.execution.testframework.sm.runner.OutputToGeneralTestEventsConverter
import com.intellij.execution.testframework.sm.runner.SMTRunnerConsoleProperties
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import javax.swing.JComponent
import javax.swing.JTextArea

class SMTRunnerConsoleView(val properties: TestConsoleProperties) : ConsoleView {
  private val textArea = JTextArea()
  private val testFrameworkName = (properties as? SMTRunnerConsoleProperties)?.testFrameworkName ?: ""
  /** The test tree of the run. */
  val resultsProcessor = GeneralTestEventsProcessor(testFrameworkName)
  override fun getComponent(): JComponent = textArea
  override fun print(text: String, contentType: ConsoleViewContentType) = textArea.append(text)
  override fun clear() { textArea.text = "" }
  override fun getContentSize(): Int = textArea.document.length
  override fun dispose() {}

  /**
   * The handler goes unread: no process output reaches the console or converter, unlike the
   * platform console, which shows it and parses it into test events.
   */
  override fun attachToProcess(processHandler: ProcessHandler) {
    val converter = (properties as? SMCustomMessagesParsing)?.createTestEventsConverter(testFrameworkName, properties)
                    ?: OutputToGeneralTestEventsConverter(testFrameworkName, properties)
    converter.setProcessor(resultsProcessor)
    converter.startTesting()
  }
}
