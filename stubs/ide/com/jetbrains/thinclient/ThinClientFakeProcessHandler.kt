// Stand-in for the thin client's handler of a process that runs on the backend (com.jetbrains.thinclient, not available): it ends when the backend says so.
package com.jetbrains.thinclient

import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.project.Project

class ThinClientFakeProcessHandler(val project: Project) : ProcessHandler() {
  fun backendProcessTerminated(exitCode: Int) = notifyProcessTerminated(exitCode)

  override fun destroyProcessImpl() {}
  override fun detachProcessImpl() = notifyProcessTerminated(0)
  override fun detachIsDefault(): Boolean = false
}
