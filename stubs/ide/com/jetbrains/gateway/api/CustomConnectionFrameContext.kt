// Stand-in for the gateway's CustomConnectionFrameContext (gateway, not available): what a connection frame's content can ask of its frame.
package com.jetbrains.gateway.api

interface CustomConnectionFrameContext {
  val hideToTrayPossibility: HideToTrayPossibility

  fun openGateway()

  fun hideToTray()

  sealed class HideToTrayPossibility {
    object Impossible : HideToTrayPossibility()
    class Possible(val hideToTray: () -> Unit) : HideToTrayPossibility()
  }
}
