// Stand-in for the rd protocol's RpcTimeouts (com.jetbrains.rd, not available).
package com.jetbrains.rd.framework.impl

class RpcTimeouts(val warnAwaitTimeMs: Long, val errorAwaitTimeMs: Long) {
  companion object {
    @JvmField val default = RpcTimeouts(200, 3000)
  }
}
