// Stand-in for the IDE platform's XBreakpointHandler: tells a debug process of breakpoints of one kind.
package com.intellij.xdebugger.breakpoints

abstract class XBreakpointHandler<B : XBreakpoint<*>>(val breakpointTypeClass: Class<*>) {
  abstract fun registerBreakpoint(breakpoint: B)
  abstract fun unregisterBreakpoint(breakpoint: B, temporary: Boolean)
}
