// Stand-in for the IDE platform's ExecutionDataKeys.
package com.intellij.openapi.actionSystem

import com.intellij.execution.runners.ExecutionEnvironment

object ExecutionDataKeys {
  @JvmField val EXECUTION_ENVIRONMENT: DataKey<ExecutionEnvironment> = DataKey.create("executionEnvironment")
}
