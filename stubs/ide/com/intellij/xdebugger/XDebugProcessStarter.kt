// Stand-in for the IDE platform's XDebugProcessStarter: makes the process of a new session.
package com.intellij.xdebugger

abstract class XDebugProcessStarter {
  abstract fun start(session: XDebugSession): XDebugProcess
}
