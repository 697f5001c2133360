/*
 * Thrown on a second attach to a process. The exception message names the pid, while the
 * user-facing text names the process's full name.
 */
package com.intellij.profiler.api

import com.intellij.profiler.profilerMessage

class ProfilerAlreadyStartedException(val target: AttachableTargetProcess) : Exception("Profiler is already attached to ${target.pid}") {
  val userFriendlyMessage: String get() = profilerMessage("profiler.already.attached", target.fullName)
}
