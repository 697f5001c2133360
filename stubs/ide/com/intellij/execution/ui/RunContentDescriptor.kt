// Stand-in for the IDE platform's RunContentDescriptor: a run's console, process and component as shown in a run tab.
package com.intellij.execution.ui

import com.intellij.execution.process.ProcessHandler
import javax.swing.JComponent

class RunContentDescriptor(
  val executionConsole: ExecutionConsole?,
  val processHandler: ProcessHandler?,
  val component: JComponent,
  val displayName: String,
) {
  var isActivateToolWindowWhenAdded: Boolean = true
    private set
  var isAutoFocusContent: Boolean = false
    private set

  fun setActivateToolWindowWhenAdded(value: Boolean) { isActivateToolWindowWhenAdded = value }
  fun setAutoFocusContent(value: Boolean) { isAutoFocusContent = value }

  companion object {
    @JvmField val CONTENT_TOOL_WINDOW_ID_KEY: com.intellij.openapi.util.Key<String> = com.intellij.openapi.util.Key.create("ContentToolWindowId")
  }
}
