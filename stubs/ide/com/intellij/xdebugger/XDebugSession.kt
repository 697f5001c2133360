// Stand-in for the IDE platform's XDebugSession: a running debug session, its suspend state and current frame.
package com.intellij.xdebugger

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import javax.swing.Icon

interface XDebugSession {
  val project: Project
  val debugProcess: XDebugProcess
  val isSuspended: Boolean
  val suspendContext: XSuspendContext?
  val currentStackFrame: XStackFrame?
  fun setCurrentStackFrame(executionStack: XExecutionStack, frame: XStackFrame)
  fun addSessionListener(listener: XDebugSessionListener, parentDisposable: Disposable)
  fun sessionResumed()
  fun positionReached(suspendContext: XSuspendContext)
  fun updateBreakpointPresentation(breakpoint: XLineBreakpoint<*>, icon: Icon?, errorMessage: String?)

  companion object {
    @JvmField val DATA_KEY: DataKey<XDebugSession> = DataKey.create("XDebugSessionTab.XDebugSession")
  }
}
