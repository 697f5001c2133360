// Stand-in for the IDE platform's ExecutionEnvironment: one launch of a run profile by an executor.
package com.intellij.execution.runners

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.project.Project

class ExecutionEnvironment(val executor: Executor, val project: Project, val runProfile: RunProfile, val executionId: Long)
