// Stand-in for the rd protocol's RdCall (com.jetbrains.rd, not available): a call to the peer, answered in-process by the handler the peer's side set.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes : Any?> {
  private var handler: ((TReq) -> TRes)? = null

  fun set(handler: (TReq) -> TRes) { this.handler = handler }

  /**
   * Timeouts are ignored here; rd's sync waits for the peer's answer within them.
   */
  fun sync(request: TReq, timeouts: RpcTimeouts = RpcTimeouts.default): TRes =
    (handler ?: error("No handler for the call")).invoke(request)

  suspend fun startSuspending(request: TReq): TRes = sync(request)

  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> = RdTask<TRes>().also { task ->
    if (!lifetime.isTerminated) task.result.set(runCatching { sync(request) }.let(RdTaskResult.Companion::of))
  }
}
