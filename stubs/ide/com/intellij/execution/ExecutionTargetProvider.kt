// Stand-in for the IDE platform's ExecutionTargetProvider: the targets a configuration can run on.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.project.Project

abstract class ExecutionTargetProvider {
  abstract fun getTargets(project: Project, configuration: RunConfiguration): List<ExecutionTarget>
}
