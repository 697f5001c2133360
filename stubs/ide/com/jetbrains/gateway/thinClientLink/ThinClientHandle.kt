// Stand-in for the gateway's ThinClientHandle (gateway, not available): a running JetBrains Client.
package com.jetbrains.gateway.thinClientLink

interface ThinClientHandle {
  /** True while the client runs. */
  val clientPresent: Boolean

  /** True when the client must be restarted to connect again. */
  val restartNeeded: Boolean

  fun close()

  /** Points the client at [joinLink]; with [reconnect] it drops its connection and connects there. */
  fun updateJoinLink(joinLink: String, reconnect: Boolean)
}
