// Stand-in for the thin client's debug process over the protocol (com.jetbrains.rdclient, not available): its process handler is made once, on first use.
package com.jetbrains.rdclient.debugger

import com.intellij.execution.process.ProcessHandler
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.codeWithMe.model.DebuggerSessionModel

abstract class BaseDebugProcessOverProtocol(session: XDebugSession, val protocolSessionModel: DebuggerSessionModel) : XDebugProcess(session) {
  protected abstract fun doGetProcessHandler(): ProcessHandler

  override val processHandler: ProcessHandler by lazy { doGetProcessHandler() }
}
