// Stand-in for the IDE platform's XLineBreakpoint: a breakpoint on a line of a file.
package com.intellij.xdebugger.breakpoints

interface XLineBreakpoint<P : XBreakpointProperties<*>?> : XBreakpoint<P> {
  val fileUrl: String
  val line: Int
}
