/*
 * Wraps a protocol stack model. frames() fetches all frames with a blocking sync call the first
 * time they are needed and caches them. topFrame and computeStackFrames both read from that cache.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.codeWithMe.model.CodeWithMeExecutionStackModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A backend stack; its frames are asked from the backend once and kept until [dropStackFrameCache].
 */
class ThinClientExecutionStack(
  private val lifetime: Lifetime,
  private val session: XDebugSession,
  val model: CodeWithMeExecutionStackModel,
) : XExecutionStack(model.name) {
  private val frameCache = ArrayList<ThinClientStackFrame>()

  override val topFrame: XStackFrame? get() = frames().firstOrNull()

  override fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer) {
    // Skips the frames before firstFrameIndex, e.g. index 2 of five frames passes the last three,
    // and marks the batch as the last one.
    container.addStackFrames(frames().drop(firstFrameIndex), true)
  }

  fun dropStackFrameCache() = synchronized(frameCache) { frameCache.clear() }

  private fun frames(): List<ThinClientStackFrame> = synchronized(frameCache) {
    // Fetching happens only while the cache is empty and the lifetime is alive. After termination,
    // an empty cache gives an empty list, so topFrame is null. An empty fetch result leaves the
    // cache empty, so the next call asks again.
    if (frameCache.isEmpty() && !lifetime.isTerminated) frameCache += model.computeFrames.sync(0).map(::ThinClientStackFrame)
    frameCache.toList()
  }
}
