// Stand-in for the remote-dev backend's debugger host (com.jetbrains.rdserver, not available): numbers the frames it shows to guests.
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class BackendDebuggerHost {
  private val frames = ConcurrentHashMap<Int, XStackFrame>()
  private val ids = ConcurrentHashMap<XStackFrame, Int>()
  private val nextId = AtomicInteger()

  fun tryGetFrameById(id: Int): XStackFrame? = frames[id]

  fun getOrCreateFrameId(stack: XExecutionStack?, frame: XStackFrame): Int = ids.computeIfAbsent(frame) {
    nextId.incrementAndGet().also { frames[it] = frame }
  }

  companion object {
    class DebugProcessInfo(val processLifetime: Lifetime, val model: CodeWithMeDebuggerSessionModel)
  }
}
