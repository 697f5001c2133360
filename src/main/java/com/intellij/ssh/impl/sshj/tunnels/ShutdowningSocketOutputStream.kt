/*
 * Lets closing this stream end only the sending side, while reading from the socket continues.
 */
package com.intellij.ssh.impl.sshj.tunnels

import java.io.FilterOutputStream
import java.net.Socket

/** The socket's output that, when closed, shuts down only the socket's output side. */
class ShutdowningSocketOutputStream(private val socket: Socket) : FilterOutputStream(socket.getOutputStream()) {
  /**
   * Writes the slice in one call; FilterOutputStream's default writes it byte by byte.
   */
  override fun write(b: ByteArray, off: Int, len: Int) {
    out.write(b, off, len)
  }

  override fun close() {
    if (!socket.isClosed && !socket.isOutputShutdown) {
      out.flush()
      socket.shutdownOutput()
    }
  }
}
