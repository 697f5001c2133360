// Stand-in for the IDE platform's XBreakpointProperties: the settings a breakpoint type stores per breakpoint.
package com.intellij.xdebugger.breakpoints

abstract class XBreakpointProperties<T> {
  abstract fun getState(): T?
  abstract fun loadState(state: T)
}
