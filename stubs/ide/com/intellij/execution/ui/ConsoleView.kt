// Stand-in for the IDE platform's ConsoleView: a console that prints typed output.
package com.intellij.execution.ui

interface ConsoleView : ExecutionConsole {
  fun print(text: String, contentType: ConsoleViewContentType)
  fun clear()
  val contentSize: Int
}
