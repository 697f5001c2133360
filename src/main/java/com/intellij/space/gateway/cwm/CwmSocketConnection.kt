/*
 * Wraps the JetBrains Client's accepted socket for the gateway. A waiting loop accepts the
 * connection, a read loop hands each received chunk to a handler, and writes are serialized. The
 * socket and the lifetime end together: any read or write failure terminates the lifetime, and the
 * lifetime's end closes the channel.
 */
package com.intellij.space.gateway.cwm

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The JetBrains Client's connection to the gateway's local socket. It lasts as long as the
 * connection [lifetime]: a failed or closed socket ends that lifetime, and the lifetime's end closes the socket.
 */
class CwmSocketConnection private constructor(private val lifetime: LifetimeDefinition, private val channel: SocketChannel) {
  /**
   * Keeps concurrent writers from interleaving the pieces of their buffers.
   */
  private val writeLock = Mutex()

  init {
    lifetime.onTermination { channel.close() }
  }

  /**
   * Hands each chunk the client sends to [handler], until the socket closes.
   */
  suspend fun startReadingLoop(handler: suspend (ByteBuffer) -> Unit) {
    val buffer = ByteBuffer.allocate(BUFFER_SIZE)
    try {
      while (true) {
        buffer.clear()
        // runInterruptible lets cancellation interrupt the blocking read.
        val read = runInterruptible(Dispatchers.IO) { channel.read(buffer) }
        if (read < 0) throw EOFException("JetBrains Client closed the connection")
        buffer.flip()
        // Copies exactly the bytes read into a new buffer, because the read buffer is reused;
        // reading 10 bytes gives a 10-byte buffer ready to read.
        handler(ByteBuffer.allocate(read).put(buffer).flip())
      }
    }
    finally {
      // Any exit, including cancellation, ends the lifetime and so closes the socket.
      lifetime.terminate()
    }
  }

  suspend fun write(buffer: ByteBuffer) {
    writeLock.withLock {
      try {
        // One write call may send only part of the buffer, so it repeats until nothing remains.
        runInterruptible(Dispatchers.IO) { while (buffer.hasRemaining()) channel.write(buffer) }
      }
      catch (e: Exception) {
        lifetime.terminate()
        throw e
      }
    }
  }

  companion object {
    private const val BUFFER_SIZE = 64 * 1024
    private const val ACCEPT_POLL_MS = 50L

    /**
     * Waits for the client to connect to [serverSocket]; null if [lifetime] ends first.
     */
    suspend fun awaitCwmConnection(lifetime: LifetimeDefinition, serverSocket: ServerSocketChannel): CwmSocketConnection? {
      // Non-blocking, so accept returns null at once and the loop can check the lifetime every 50
      // ms.
      serverSocket.configureBlocking(false)
      while (!lifetime.isTerminated) {
        val channel = serverSocket.accept()
        if (channel != null) {
          channel.configureBlocking(true)
          // The lifetime may have ended while accepting; the new socket is then closed rather than
          // left open.
          if (lifetime.isTerminated) {
            channel.close()
            return null
          }
          return CwmSocketConnection(lifetime, channel)
        }
        delay(ACCEPT_POLL_MS)
      }
      return null
    }
  }
}
