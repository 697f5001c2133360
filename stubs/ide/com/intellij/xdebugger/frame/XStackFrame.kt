// Stand-in for the IDE platform's XStackFrame: one frame of a stack.
package com.intellij.xdebugger.frame

abstract class XStackFrame
