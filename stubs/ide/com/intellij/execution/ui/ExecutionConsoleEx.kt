// Stand-in for the IDE platform's ExecutionConsoleEx: a console that lays out its own contents in a run tab.
package com.intellij.execution.ui

interface ExecutionConsoleEx : ExecutionConsole {
  fun buildUi(layout: RunnerLayoutUi)
}
