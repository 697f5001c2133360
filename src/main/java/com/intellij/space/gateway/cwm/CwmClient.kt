/*
 * Rewrites a dev environment's join link so the JetBrains Client connects to the gateway's
 * loopback socket.
 */
package com.intellij.space.gateway.cwm

import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import java.net.InetAddress
import java.net.URI

object CwmClient {
  /**
   * The dev environment's join link pointed at the gateway's local socket on [port]: the same link
   * with the host and port replaced, so the client connects through the gateway.
   */
  fun prepareCwmJoinLink(connectionInfo: RdGatewayConnectionInfo, port: Int): String {
    val original = URI(connectionInfo.originalLink)
    return URI(original.scheme, original.userInfo, InetAddress.getLoopbackAddress().hostAddress, port, original.path, original.query, original.fragment).toString()
  }
}
