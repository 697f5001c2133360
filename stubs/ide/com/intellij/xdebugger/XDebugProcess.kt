// Stand-in for the IDE platform's XDebugProcess: the debugger behind a session.
package com.intellij.xdebugger

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.frame.XValueMarkerProvider
import com.intellij.xdebugger.ui.XDebugTabLayouter

abstract class XDebugProcess(val session: XDebugSession) {
  abstract val processHandler: ProcessHandler
  abstract fun getEditorsProvider(): Any
  open fun sessionInitialized() {}
  open fun stop() {}
  open fun runToPosition(position: XSourcePosition, context: XSuspendContext?) {}
  /**
   * This stub gives null by default; the platform's default builds a text console for the project.
   */
  open fun createConsole(): ExecutionConsole? = null
  open fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> = emptyArray()
  open fun createValueMarkerProvider(): XValueMarkerProvider<*, *>? = null
  open fun createTabLayouter(): XDebugTabLayouter = object : XDebugTabLayouter() {}
}
