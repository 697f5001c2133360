// Stand-in for the IDE platform's debug executor.
package com.intellij.execution.executors

import com.intellij.execution.Executor

class DefaultDebugExecutor private constructor() : Executor() {
  override val id: String get() = EXECUTOR_ID
  override val actionName: String get() = "Debug"

  companion object {
    const val EXECUTOR_ID: String = "Debug"
    private val instance = DefaultDebugExecutor()
    /**
     * Built here, unlike the platform's registry lookup.
     */
    @JvmStatic fun getDebugExecutorInstance(): Executor = instance
  }
}
