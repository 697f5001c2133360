// Stand-in for the IDE platform's TerminalExecutionConsole: a terminal-like console attached to a process.
package com.intellij.terminal

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.project.Project

class TerminalExecutionConsole(project: Project, processHandler: ProcessHandler?) : ConsoleViewImpl(project, false) {
  init {
    processHandler?.let(::attachToProcess)
  }
}
