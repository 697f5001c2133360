/*
 * Lets one stream end without tearing down the whole socket.
 */
package com.intellij.ssh.impl.sshj.tunnels

import java.io.FilterInputStream
import java.net.Socket

/** The socket's input that, when closed, shuts down only the socket's input side. */
class ShutdowningSocketInputStream(private val socket: Socket) : FilterInputStream(socket.getInputStream()) {
  /**
   * Closing a socket's own input stream would close the socket, so only the input side is shut
   * down; the checks avoid shutting down twice or shutting down a closed socket.
   */
  override fun close() {
    if (!socket.isClosed && !socket.isInputShutdown) socket.shutdownInput()
  }
}
