// Stand-in for the IDE platform's ExecutionEnvironmentBuilder: builds one launch of a run profile.
package com.intellij.execution.runners

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicLong

class ExecutionEnvironmentBuilder(private val project: Project, private val executor: Executor) {
  private var runProfile: RunProfile? = null

  fun runProfile(runProfile: RunProfile): ExecutionEnvironmentBuilder = apply { this.runProfile = runProfile }

  fun build(): ExecutionEnvironment = ExecutionEnvironment(executor, project, runProfile ?: error("No run profile"), ids.incrementAndGet())

  private companion object {
    val ids = AtomicLong()
  }
}
