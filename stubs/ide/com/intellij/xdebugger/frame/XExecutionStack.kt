// Stand-in for the IDE platform's XExecutionStack: a thread's stack, whose frames are computed on request.
package com.intellij.xdebugger.frame

import javax.swing.Icon

abstract class XExecutionStack(val displayName: String, val icon: Icon? = null) {
  interface XStackFrameContainer {
    fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean)
    fun errorOccurred(errorMessage: String)
  }

  abstract val topFrame: XStackFrame?
  abstract fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer)
}
