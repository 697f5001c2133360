/*
 * Predicate that matches a process by its pid; a null pid equals no long value and so matches no
 * process.
 */
package com.intellij.profiler.statistics

internal class ProcessPidFilter(private val pid: Long?) : (ProcessHandle) -> Boolean {
  override fun invoke(process: ProcessHandle): Boolean {
    return process.pid() == pid
  }
}
