/*
 * Forwards frame selections made in the session to the session model by writing the selected
 * frame's model id into its current frame.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener

/**
 * Listens for change of current frame and sets it to the session model's current frame.
 */
internal class CurrentFrameListener(private val debugProcess: ThinClientDebugProcess, private val session: XDebugSession) : XDebugSessionListener {
  override fun stackFrameChanged() {
    // Set while FrameIdExecutionStackContainer applies a host-chosen frame; returning here keeps
    // that change from being written back to the model.
    if (debugProcess.isChangingFrameFromHost) {
      return
    }

    val frame = session.currentStackFrame ?: return

    if (frame is ThinClientStackFrame) {
      debugProcess.sessionModel.currentFrame.set(frame.frameModel.id)
    }
    else {
      ThinClientDebugProcess.logger.error("frame must be an instance of ThinClientStackFrame class, but it is ${frame.javaClass}")
    }
  }
}
