// Stand-in for the IDE platform's XBreakpointManager: the breakpoints of a project.
package com.intellij.xdebugger.breakpoints

import java.util.concurrent.CopyOnWriteArrayList

class XBreakpointManager {
  private val breakpoints = CopyOnWriteArrayList<XBreakpoint<*>>()
  val allBreakpoints: Array<XBreakpoint<*>> get() = breakpoints.toTypedArray()

  /**
   * Adding or removing a breakpoint here tells no listener, unlike the platform's manager.
   */
  fun <P : XBreakpointProperties<*>> addLineBreakpoint(type: XLineBreakpointType<P>, fileUrl: String, line: Int, properties: P?): XLineBreakpoint<P?> =
    object : XLineBreakpoint<P?> {
      override val type: Any get() = type
      override val properties: P? get() = properties
      override val fileUrl: String get() = fileUrl
      override val line: Int get() = line
    }.also { breakpoints += it }

  fun removeBreakpoint(breakpoint: XBreakpoint<*>) { breakpoints -= breakpoint }
}
