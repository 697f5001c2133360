/*
 * Wraps the relay WebSocket. The JDK WebSocket listener joins message fragments and queues whole
 * binary messages on an unbounded channel for readers. Writes send whole buffers. Closing, an
 * error or a failed write terminates the lifetime, and the lifetime's end aborts the socket and
 * closes the channel.
 */
package com.intellij.space.gateway.relay

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.nio.ByteBuffer
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.future.await

/**
 * A WebSocket connection to the dev environment's relay. It lasts as long as the connection
 * [lifetime]: the relay closing or failing ends that lifetime, and the lifetime's end closes the socket.
 */
class SpaceGatewayRelayConnection private constructor(
  private val lifetime: LifetimeDefinition,
  private val webSocket: WebSocket,
  /** The binary messages the relay sends; closed with the reason when the relay goes away. */
  val readChannel: ReceiveChannel<ByteBuffer>
) {
  suspend fun write(buffer: ByteBuffer) {
    try {
      // Sends the buffer as one complete message and suspends until the send finishes.
      webSocket.sendBinary(buffer, true).await()
    }
    catch (e: Exception) {
      lifetime.terminate()
      throw e
    }
  }

  private class Listener(private val lifetime: LifetimeDefinition, val messages: Channel<ByteBuffer>) : WebSocket.Listener {
    /**
     * Collects the fragments of one message until the last one arrives.
     */
    private val pending = ByteArrayOutputStream()

    override fun onBinary(webSocket: WebSocket, data: ByteBuffer, last: Boolean): CompletionStage<*>? {
      // Copies the bytes out, since the JDK may reuse the buffer once this method returns null.
      val bytes = ByteArray(data.remaining()).also { data.get(it) }
      pending.write(bytes)
      if (last) {
        messages.trySend(ByteBuffer.wrap(pending.toByteArray()))
        pending.reset()
      }
      // Asks for the next frame; the JDK WebSocket delivers no more until they are requested.
      webSocket.request(1)
      return null
    }

    override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String): CompletionStage<*>? {
      messages.close(EOFException("Relay closed the connection: $statusCode $reason"))
      lifetime.terminate()
      return null
    }

    override fun onError(webSocket: WebSocket, error: Throwable) {
      messages.close(error)
      lifetime.terminate()
    }
  }

  companion object {
    /**
     * Opens the relay WebSocket at [uri], sending [headers] with the handshake.
     */
    suspend fun connectToRelay(lifetime: LifetimeDefinition, uri: URI, headers: Map<String, String>): SpaceGatewayRelayConnection {
      // Unbounded, so trySend in the listener never has to wait.
      val listener = Listener(lifetime, Channel(Channel.UNLIMITED))
      val builder = HttpClient.newHttpClient().newWebSocketBuilder()
      headers.forEach { (name, value) -> builder.header(name, value) }
      val webSocket = builder.buildAsync(uri, listener).await()
      // The lifetime's end drops the socket without a close handshake and ends the channel for
      // readers.
      lifetime.onTermination {
        webSocket.abort()
        listener.messages.close()
      }
      return SpaceGatewayRelayConnection(lifetime, webSocket, listener.messages)
    }
  }
}
