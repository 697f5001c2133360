/*
 * Keeps a project-wide map from the integer ids the backend uses to the client's breakpoint
 * objects. Callers register a breakpoint under its id, look it up by id, and unregister it when it
 * goes away.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import java.util.concurrent.ConcurrentHashMap

/**
 * The client breakpoints of a project by the ids the backend knows them by.
 */
@Service(Service.Level.PROJECT)
class ThinClientBreakpointHost(val project: Project) {
  /**
   * A concurrent map, so registration and lookup may come from different threads. Registering an
   * id a second time replaces the earlier breakpoint.
   */
  private val breakpoints = ConcurrentHashMap<Int, XBreakpoint<*>>()

  fun register(id: Int, breakpoint: XBreakpoint<*>) { breakpoints[id] = breakpoint }
  fun unregister(id: Int) { breakpoints.remove(id) }
  fun getBreakpointById(id: Int): XBreakpoint<*>? = breakpoints[id]

  companion object {
    fun getInstance(project: Project): ThinClientBreakpointHost = project.getService(ThinClientBreakpointHost::class.java)
  }
}
