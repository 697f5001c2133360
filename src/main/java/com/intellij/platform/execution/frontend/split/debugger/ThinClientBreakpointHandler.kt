/*
 * Records in a thread-safe list the line breakpoints that the debugger registers for the
 * thin-client line type, and removes them when they are unregistered.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientLineBreakpointType
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the line breakpoints of a thin client session; the backend places them.
 */
class ThinClientBreakpointHandler : XBreakpointHandler<XLineBreakpoint<*>>(ThinClientLineBreakpointType::class.java) {
  /**
   * A copy-on-write list lets readers iterate while registration changes it. Registering one
   * breakpoint twice stores it twice, and each unregister removes one occurrence, temporary or
   * not.
   */
  val breakpoints = CopyOnWriteArrayList<XLineBreakpoint<*>>()

  override fun registerBreakpoint(breakpoint: XLineBreakpoint<*>) { breakpoints += breakpoint }
  override fun unregisterBreakpoint(breakpoint: XLineBreakpoint<*>, temporary: Boolean) { breakpoints -= breakpoint }
}
