// Stand-in for the IDE platform's XDebugSessionListener: told of a debug session's pauses, resumes and frame changes.
package com.intellij.xdebugger

interface XDebugSessionListener {
  fun sessionPaused() {}
  fun sessionResumed() {}
  fun sessionStopped() {}
  fun stackFrameChanged() {}
}
