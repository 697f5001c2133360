// Stand-in for the IDE platform's SMTRunnerConsoleProperties: console settings of a test run reported as service messages.
package com.intellij.execution.testframework.sm.runner

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.runner.ui.SMTRunnerConsoleView
import com.intellij.execution.ui.ConsoleView

open class SMTRunnerConsoleProperties(val runConfiguration: RunConfiguration, val testFrameworkName: String, executor: Executor) :
  TestConsoleProperties(runConfiguration.project, executor, runConfiguration) {
  var isPrintTestingStartedTime: Boolean = true
  var isIdBasedTestTree: Boolean = false
    private set

  fun setIdBasedTestTree(idBased: Boolean) { isIdBasedTestTree = idBased }

  open fun getTestLocator(): SMTestLocator? = null

  open fun createConsole(): ConsoleView = SMTRunnerConsoleView(this)
}
