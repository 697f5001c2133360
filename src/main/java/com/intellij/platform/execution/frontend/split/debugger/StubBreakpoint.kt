/*
 * A breakpoint with null properties whose type is its own Java class, so it carries no position or
 * settings of the breakpoint the session stopped at.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties

/**
 * Stands for the backend breakpoint a session stopped at; the client does not know which one.
 */
class StubBreakpoint : XBreakpoint<XBreakpointProperties<*>?> {
  override val type: Any get() = StubBreakpoint::class.java
  override val properties: XBreakpointProperties<*>? get() = null
}
