/*
 * Searches every execution stack, from frame index zero, for the thin-client frame whose model id
 * equals frameId and makes it current. The isChangingFrameFromHost flag is true only around
 * setCurrentStackFrame, so CurrentFrameListener ignores that change.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XExecutionStack.XStackFrameContainer
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext.XExecutionStackContainer

/**
 * Makes the frame with [frameId] current in [session] once it shows up among the computed stack frames.
 */
internal class FrameIdExecutionStackContainer(private val frameId: Int, private val debugProcess: ThinClientDebugProcess,
                                              private val session: XDebugSession) : XExecutionStackContainer {
  override fun errorOccurred(errorMessage: String) {
  }

  override fun addExecutionStack(executionStacks: List<XExecutionStack>, last: Boolean) {
    for (stack in executionStacks) {
      stack.computeStackFrames(0, object : XStackFrameContainer {
        override fun errorOccurred(errorMessage: String) {}
        override fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean) {
          for (frame in stackFrames) {
            if (frame is ThinClientStackFrame && frame.frameModel.id == this@FrameIdExecutionStackContainer.frameId) {
              // Requires the flag to be clear on entry, so an overlapping host change throws
              // IllegalArgumentException instead of proceeding.
              require(!debugProcess.isChangingFrameFromHost)
              try {
                debugProcess.isChangingFrameFromHost = true
                session.setCurrentStackFrame(stack, frame)
              }
              finally {
                // Clearing in finally keeps later user frame changes reaching the model even if
                // setting the frame throws.
                debugProcess.isChangingFrameFromHost = false
              }
              // Only the first matching frame in this batch is applied.
              break
            }
          }
        }
      })
    }
  }
}
