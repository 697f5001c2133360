/*
 * Holds a single process-wide boolean toggle that any thread can read or flip through static
 * accessors. It also reports whether debug processes currently have guard flags.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

/**
 * The thin client's line breakpoint type; it keeps a process-wide toggle that test consoles flip.
 */
class ThinClientLineBreakpointType private constructor() {
  companion object {
    /**
     * Volatile, so a write from one thread is seen by reads on others without locking.
     */
    @Volatile private var toggled = false

    @JvmStatic fun isToggled(): Boolean = toggled
    @JvmStatic fun setToggled(value: Boolean) { toggled = value }

    /** Whether debug processes carry their guard flags. */
    @JvmStatic fun hasGuardFlags(): Boolean = com.intellij.platform.execution.frontend.split.debugger.ThinClientDebugProcess.getGuardFlags() != null
  }
}
