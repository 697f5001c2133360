// Stand-in for the IDE platform's SMCustomMessagesParsing: console properties that bring their own test events converter.
package com.intellij.execution.testframework.sm

import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.runner.OutputToGeneralTestEventsConverter

interface SMCustomMessagesParsing {
  fun createTestEventsConverter(testFrameworkName: String, consoleProperties: TestConsoleProperties): OutputToGeneralTestEventsConverter
}
