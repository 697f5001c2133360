// Stand-in for the IDE platform's ConsoleViewImpl: a console that shows process output in a text area.
package com.intellij.execution.impl

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import javax.swing.JComponent
import javax.swing.JTextArea

open class ConsoleViewImpl(val project: Project, val isViewer: Boolean) : ConsoleView {
  private val textArea = JTextArea().apply { isEditable = !isViewer }
  override fun getComponent(): JComponent = textArea
  val text: String get() = textArea.text

  /**
   * Text shows at once and its content type is dropped here, whereas the platform console buffers
   * output and colors it by type.
   */
  override fun print(text: String, contentType: ConsoleViewContentType) = textArea.append(text)
  override fun clear() { textArea.text = "" }
  override fun getContentSize(): Int = textArea.document.length
  override fun attachToProcess(processHandler: ProcessHandler) = processHandler.addProcessListener(object : ProcessListener {
    override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) = print(event.text ?: "", ConsoleViewContentType.NORMAL_OUTPUT)
  })
  override fun dispose() {}
}
