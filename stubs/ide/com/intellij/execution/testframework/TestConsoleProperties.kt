// Stand-in for the IDE platform's TestConsoleProperties: settings of a test run's console.
package com.intellij.execution.testframework

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.project.Project

abstract class TestConsoleProperties(val project: Project, val executor: Executor, val configuration: RunProfile)
