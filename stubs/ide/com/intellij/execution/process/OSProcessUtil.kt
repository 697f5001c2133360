// Stand-in for the IDE platform's OSProcessUtil
package com.intellij.execution.process

object OSProcessUtil {
  @JvmStatic fun getProcessID(process: Process): Int = process.pid().toInt()
  @JvmStatic fun getCurrentProcessId(): Int = ProcessHandle.current().pid().toInt()
  @JvmStatic fun killProcess(pid: Int): Boolean = ProcessHandle.of(pid.toLong()).map { it.destroy() }.orElse(false)
  @JvmStatic fun getProcessList(): Array<ProcessInfo> = ProcessHandle.allProcesses().map { h ->
    val info = h.info()
    val cmd = info.command().orElse("")
    ProcessInfo(h.pid().toInt(), info.commandLine().orElse(cmd), cmd.substringAfterLast('/'), info.arguments().map { it.joinToString(" ") }.orElse(""), cmd)
  }.toList().toTypedArray()
}
