// Stand-in for a running JetBrains Client (thin client, not available): it connects a socket to its join link's host and
// port, keeps what arrives in [received], sends with [send], and connects again whenever its connection drops, until closed.
package com.intellij.remoteDev.downloader

import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import java.net.Socket
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue

class GuestThinClient(joinLink: String) : ThinClientHandle {
  @Volatile var joinLink: String = joinLink
    private set
  @Volatile private var socket: Socket? = null
  @Volatile private var closed = false
  val received = LinkedBlockingQueue<ByteArray>()

  private val thread = Thread({ run() }, "jetbrains-client-stand-in").apply { isDaemon = true; start() }

  override val clientPresent: Boolean get() = !closed
  override val restartNeeded: Boolean get() = false

  override fun close() {
    closed = true
    socket?.close()
  }

  override fun updateJoinLink(joinLink: String, reconnect: Boolean) {
    this.joinLink = joinLink
    if (reconnect) socket?.close()
  }

  /** Sends [bytes] on the current connection; false when not connected. */
  fun send(bytes: ByteArray): Boolean {
    val s = socket ?: return false
    return try { s.getOutputStream().apply { write(bytes); flush() }; true } catch (e: Exception) { false }
  }

  val isConnected: Boolean get() = socket?.isConnected == true && socket?.isClosed == false

  private fun run() {
    val buffer = ByteArray(64 * 1024)
    while (!closed) {
      try {
        val uri = URI(joinLink)
        Socket(uri.host, uri.port).use { s ->
          socket = s
          while (true) {
            val n = s.getInputStream().read(buffer)
            if (n < 0) break
            received.add(buffer.copyOf(n))
          }
        }
      }
      catch (e: Exception) {
        // not reachable or dropped: try again
      }
      socket = null
      if (!closed) Thread.sleep(100)
    }
  }
}
