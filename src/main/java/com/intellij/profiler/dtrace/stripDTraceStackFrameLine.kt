/*
 * Normalizes one frame of a dtrace stack.
 */
package com.intellij.profiler.dtrace

/**
 * Only a hex offset at the very end is removed, so "libc.so`read+0x1a" gives "libc.so`read".
 */
private val offsetSuffix = Regex("\\+0x[0-9a-fA-F]+$")

/**
 * Makes a frame name of a dtrace stack line: drops the `+0x..` offset of the frame and, for
 * kernel frames, marks the module as the kernel's.
 */
fun stripDTraceStackFrameLine(line: String, isUserFrame: Boolean): String {
  val frame = line.trim().replace(offsetSuffix, "")
  // A kernel-stack frame that already names a module with a backtick keeps it; the others get the
  // kernel prefix.
  return if (isUserFrame || frame.contains('`')) frame else "kernel`$frame"
}
