/*
 * Opens a loopback server socket for the JetBrains Client and closes it when the lifetime ends.
 */
package com.intellij.space.gateway.cwm

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel

/**
 * The local socket the JetBrains Client connects to instead of the dev environment; it stays open
 * for the gateway's whole [lifetime], across relay reconnections.
 */
class SpaceGatewayServerSocketChannel(lifetime: Lifetime) {
  /**
   * Port 0 lets the system choose a free port; binding to loopback keeps the socket local to this
   * machine.
   */
  val serverSocket: ServerSocketChannel = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

  /**
   * The chosen port, read back after binding.
   */
  val port: Int = (serverSocket.localAddress as InetSocketAddress).port

  init {
    lifetime.onTermination { serverSocket.close() }
  }
}
