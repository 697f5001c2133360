// Stand-in for the IDE platform's XDebugTabLayouter: lays out the console and extra content of a debug tab.
package com.intellij.xdebugger.ui

import com.intellij.execution.ui.ExecutionConsole
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.ui.content.Content

abstract class XDebugTabLayouter {
  open fun registerConsoleContent(ui: RunnerLayoutUi, console: ExecutionConsole): Content? =
    ui.createContent(ExecutionConsole.CONSOLE_CONTENT_ID, console.component, "Console", null, console.preferredFocusableComponent)
      .also { ui.addContent(it) }

  open fun registerAdditionalContent(ui: RunnerLayoutUi) {}
}
