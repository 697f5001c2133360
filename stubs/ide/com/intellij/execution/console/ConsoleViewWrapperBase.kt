// Stand-in for the IDE platform's ConsoleViewWrapperBase: a console that passes everything to another one.
package com.intellij.execution.console

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.execution.ui.ExecutionConsoleEx
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.openapi.actionSystem.AnAction
import javax.swing.JComponent

open class ConsoleViewWrapperBase(val delegate: ConsoleView) : ConsoleView, ExecutionConsoleEx {
  override fun getComponent(): JComponent = delegate.component
  override fun getPreferredFocusableComponent(): JComponent = delegate.preferredFocusableComponent

  override fun print(text: String, contentType: ConsoleViewContentType) = delegate.print(text, contentType)
  override fun clear() = delegate.clear()
  override fun getContentSize(): Int = delegate.contentSize
  override fun attachToProcess(processHandler: ProcessHandler) = delegate.attachToProcess(processHandler)
  override fun dispose() = delegate.dispose()

  /**
   * Always empty in this stub, while the platform's wrapper returns the delegate console's own
   * actions.
   */
  open fun createConsoleActions(): Array<AnAction> = AnAction.EMPTY_ARRAY

  override fun buildUi(layout: RunnerLayoutUi) {
    layout.addContent(layout.createContent(ExecutionConsole.CONSOLE_CONTENT_ID, component, "Console", null, preferredFocusableComponent))
  }
}
