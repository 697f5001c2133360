// Stand-in for the IDE platform's SMTestRunnerConnectionUtil: makes a test run's console from its properties.
package com.intellij.execution.testframework.sm

import com.intellij.execution.testframework.sm.runner.SMTRunnerConsoleProperties
import com.intellij.execution.ui.ConsoleView

object SMTestRunnerConnectionUtil {
  @JvmStatic fun createConsole(testFrameworkName: String, consoleProperties: SMTRunnerConsoleProperties): ConsoleView = consoleProperties.createConsole()
}
