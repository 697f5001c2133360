// Stand-in for the IDE platform's ExecutionConsole: the component that shows a run's output.
package com.intellij.execution.ui

import com.intellij.openapi.Disposable
import javax.swing.JComponent

interface ExecutionConsole : Disposable {
  val component: JComponent
  val preferredFocusableComponent: JComponent get() = component

  companion object {
    const val CONSOLE_CONTENT_ID: String = "ConsoleContent"
  }
}
