package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ExecutionDataKeys
import com.intellij.platform.execution.frontend.split.debugger.ThinClientDebugProcess
import com.intellij.xdebugger.XDebugSession

internal fun getExecutionId(dataContext: DataContext): Long? {
  // A thin client debug session decides the id on its own, even when it has none
  val process = dataContext.getData(XDebugSession.DATA_KEY)?.debugProcess as? ThinClientDebugProcess
  if (process != null) {
    return process.sessionModel.executionId
  }
  // Used only when the session's process is not a thin client one; null when the context has no
  // execution environment.
  return dataContext.getData(ExecutionDataKeys.EXECUTION_ENVIRONMENT)?.executionId
}
