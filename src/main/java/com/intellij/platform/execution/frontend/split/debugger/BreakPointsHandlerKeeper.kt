/*
 * Adds a new handler to the caller's list and removes that same handler when lifetime terminates.
 * The list therefore holds one handler for each call whose lifetime is still alive.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Gives a debug process its breakpoint handler for as long as its session lives.
 */
internal object BreakPointsHandlerKeeper {
  fun keepBreakpointHandlers(handlers: MutableList<ThinClientBreakpointHandler>, lifetime: Lifetime) {
    val handler = ThinClientBreakpointHandler()
    handlers += handler
    lifetime.onTermination { handlers -= handler }
  }
}
