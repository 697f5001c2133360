/*
 * Wraps one protocol frame model and overrides only toString, which returns the model's name.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.codeWithMe.model.StackFrameModel

/**
 * A frame of a backend stack.
 */
class ThinClientStackFrame(val frameModel: StackFrameModel) : XStackFrame() {
  override fun toString(): String = frameModel.name
}
