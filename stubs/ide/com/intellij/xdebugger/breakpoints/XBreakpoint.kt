// Stand-in for the IDE platform's XBreakpoint.
package com.intellij.xdebugger.breakpoints

interface XBreakpoint<P : XBreakpointProperties<*>?> {
  val type: Any
  val properties: P
}
