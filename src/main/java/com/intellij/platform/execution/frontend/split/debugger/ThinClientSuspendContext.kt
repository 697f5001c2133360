/*
 * Adapts a remote suspend-context model to the debugger's suspend-context API, wrapping each stack
 * model in a ThinClientExecutionStack that shares this context's lifetime and session. The active
 * stack is wrapped at construction, while the full stack list is requested asynchronously on the
 * first computeExecutionStacks call. That list is cached under a lock, and later calls answer from
 * the cache.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.codeWithMe.model.CodeWithMeExecutionStackModel
import com.jetbrains.codeWithMe.model.CodeWithMeSuspendContextModel
import com.jetbrains.rd.util.lifetime.Lifetime

class ThinClientSuspendContext(private val lifetime: Lifetime,
                               private val session: XDebugSession,
                               private val suspendContextModel: CodeWithMeSuspendContextModel) : XSuspendContext() {
  
  /**
   * Null when the model reports no active stack.
   */
  val myActiveExecutionStack: ThinClientExecutionStack?
  val myExecutionStackCache: MutableList<ThinClientExecutionStack> = ArrayList()

  init {
    myActiveExecutionStack = suspendContextModel.activeStack?.let {
      ThinClientExecutionStack(lifetime, session, it as CodeWithMeExecutionStackModel)
    }
  }

  override fun getActiveExecutionStack(): XExecutionStack? {
    return myActiveExecutionStack
  }

  override fun getExecutionStacks(): Nothing = TODO("do not use this method")

  override fun computeExecutionStacks(container: XExecutionStackContainer) {
    synchronized(myExecutionStackCache) {
      // Stacks already computed: hand out the cached ones
      if (myExecutionStackCache.isNotEmpty()) {
        container.addExecutionStack(myExecutionStackCache, true)
        return
      }
    }

    // The reply comes through a callback bound to lifetime, and a null result leaves the container
    // without stacks.
    suspendContextModel.computeStacks.start(lifetime, Unit).result.advise(lifetime) { taskResult ->
      val stacks = taskResult?.unwrap()?.map {
        ThinClientExecutionStack(lifetime, session, it as CodeWithMeExecutionStackModel)
      } ?: return@advise
      // Clearing first keeps a single set even if overlapping requests both fill it.
      synchronized(myExecutionStackCache) {
        myExecutionStackCache.clear()
        myExecutionStackCache.addAll(stacks)
      }
      container.addExecutionStack(stacks, true)
    }
  }
}
