/*
 * Process helpers: a liveness check by pid, a list of a process's direct children read from ps
 * output, and killing a process launched through sudo by sending a signal with the sudo password
 * to its children and then to the process itself.
 */
package com.intellij.profiler

import com.intellij.execution.process.OSProcessUtil
import com.intellij.execution.process.UnixProcessManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.profiler.sudo.SendResult
import com.intellij.profiler.sudo.sudoSendSignal
import java.util.StringTokenizer

private val LOG = Logger.getInstance("#com.intellij.ide.profiler.dummy.ProcessUtil")

fun isProcessAlive(pid: Int): Boolean = ProcessHandle.of(pid.toLong()).isPresent

/**
 * Children are listed before any signal is sent. The parent is signalled only if still alive, and
 * the result is false only when that last send is FAILED; results for the children are ignored.
 * The default signal is 9.
 */
fun killSudoProcessTreeSync(process: Process, sudoPassword: String, signal: Int = 9): Boolean {
  val pid = OSProcessUtil.getProcessID(process)
  val children = getChildrenProcessIDs(pid)

  if (children.isEmpty()) {
    LOG.warn("Can't find children of process $pid (sudo process)")
  }
  else if (children.size > 1) {
    LOG.warn("Too many children of process $pid: $children. Will kill all of them anyway")
  }

  children.forEach { sudoSendSignal(it, signal, sudoPassword) }

  if (process.isAlive) {
    return sudoSendSignal(pid, signal, sudoPassword) != SendResult.FAILED
  }
  return true
}

fun getChildrenProcessIDs(myPid: Int): List<Int> {
  val list = mutableListOf<Int>()
  // Each ps line is read as parent pid then pid; lines whose tokens aren't numbers, such as a
  // header, add nothing.
  UnixProcessManager.processPSOutput(UnixProcessManager.getPSCmd(false)) { line ->
    val st = StringTokenizer(line, " ")
    val parentPid = st.nextToken().toIntOrNull()
    val pid = st.nextToken().toIntOrNull()
    if (parentPid != null && parentPid == myPid && pid != null) {
      list.add(pid)
    }
    true
  }
  return list
}
