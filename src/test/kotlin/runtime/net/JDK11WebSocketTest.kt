/*
 * Tests JDK11WebSocket against an in-process server. EchoServer accepts one connection on a free
 * local port and records the request headers and the close codes in blocking queues. It then
 * either refuses the upgrade with a given HTTP status, or completes the handshake and echoes text
 * frames back. RecordingListener turns the client callbacks into strings and messages in queues.
 * Each test polls those queues with timeouts, so asynchronous callbacks are awaited in the order
 * they are expected. Every server made through server() is closed after the test.
 */
package runtime.net

import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.DelicateCoroutinesApi
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

/** A tiny WebSocket server on localhost: echoes text frames, or refuses the handshake with [refuseWith]. */
private class EchoServer(private val refuseWith: Int? = null) : AutoCloseable {
    /**
     * Port 0 lets the operating system choose a free port, read back through port.
     */
    private val server = ServerSocket(0)
    val port get() = server.localPort
    val headers = LinkedBlockingQueue<Map<String, String>>()
    val closed = LinkedBlockingQueue<Int>()

    init {
        // Only one connection is ever accepted. runCatching swallows the exception raised when
        // close() shuts the socket while accept or serve is still running.
        thread(isDaemon = true) { runCatching { server.accept().use { serve(it) } } }
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val out = socket.getOutputStream()
        // Header lines are read up to the blank line that ends the HTTP request.
        val lines = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        // The request line is dropped, and header names are lowercased so lookups such as "x-test"
        // ignore the case the client sent.
        val request = lines.drop(1).associate { it.substringBefore(':').lowercase() to it.substringAfter(':').trim() }
        headers += request
        if (refuseWith != null) {
            out.write("HTTP/1.1 $refuseWith Refused\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            out.flush()
            return
        }
        // The accept value is the Base64 SHA-1 of the client key joined to the fixed string the
        // WebSocket handshake requires. The client checks it before opening.
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((request.getValue("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        while (true) {
            // Stream end (-1) ends serving.
            val b0 = input.read().takeIf { it >= 0 } ?: return
            val b1 = input.read()
            // The low seven bits hold the length. 126 means the next two bytes hold it, and 127
            // means the next eight, read big-endian.
            var length = (b1 and 0x7F).toLong()
            if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
            else if (length == 127L) length = (0 until 8).fold(0L) { acc, _ -> (acc shl 8) or input.read().toLong() }
            // Client frames are masked, so the four-byte key is read and each payload byte is
            // XORed with key[i % 4].
            val mask = input.readNBytes(4)
            val payload = input.readNBytes(length.toInt()).mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }.toByteArray()
            // The opcode is the low nibble of the first byte, and 8 marks a close frame.
            val opcode = b0 and 0x0F
            if (opcode == 8) {
                // The first two payload bytes form the big-endian close status. It is recorded,
                // and then echoed back in a final close frame (0x88) before serving stops.
                closed += ((payload[0].toInt() and 0xFF) shl 8) or (payload[1].toInt() and 0xFF)
                out.write(byteArrayOf(0x88.toByte(), 2, payload[0], payload[1]))
                out.flush()
                return
            }
            // echo the text frame unmasked (payloads here are short)
            out.write(byteArrayOf(0x81.toByte(), payload.size.toByte()) + payload)
            out.flush()
        }
    }

    private fun readLine(input: java.io.InputStream): String {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            // A line ends at LF or stream end, and a trailing CR is trimmed.
            if (c < 0 || c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    override fun close() = server.close()
}

private class RecordingListener : WebSocketListener {
    val events = LinkedBlockingQueue<String>()
    val messages = LinkedBlockingQueue<JsonElement>()
    override fun onConnectionOpen(ws: WebSocket) { events += "open" }
    /**
     * The cast expects every incoming message to arrive as WebSocketJsonMessage, so the echoed
     * text is checked as parsed JSON.
     */
    override fun onMessage(ws: WebSocket, message: WebSocketMessage) { messages += (message as WebSocketJsonMessage).json }
    override fun onFailure(ws: WebSocket, reason: Int) { events += "failure $reason" }
    override fun onConnectionClosed(ws: WebSocket) { events += "closed" }
}

@OptIn(DelicateCoroutinesApi::class)
class JDK11WebSocketTest {
    private val servers = mutableListOf<EchoServer>()
    private fun server(refuseWith: Int? = null) = EchoServer(refuseWith).also { servers += it }

    @AfterTest
    fun stop() = servers.forEach { it.close() }

    @Test
    fun `talks to a local WebSocket server`() {
        val server = server()
        val listener = RecordingListener()
        // Five-second timeout, plus an extra header that the server must receive as "x-test".
        val ws = JDK11WebSocket.create("ws://localhost:${server.port}/ws", listener, Duration.ofSeconds(5), listOf("X-Test" to "yes"))
        // sent before the connection opens: queued, then delivered
        ws.send(WebSocketTextMessage("""{"n":1}"""))
        assertEquals("open", listener.events.poll(5, TimeUnit.SECONDS))
        assertEquals("yes", server.headers.poll(5, TimeUnit.SECONDS)?.get("x-test"))
        assertEquals(1, listener.messages.poll(5, TimeUnit.SECONDS)?.asObject()?.get("n")?.asValue()?.intValue())
        assertEquals(WebSocketState.OPEN, ws.connectState)
        ws.close()
        // close() sends status 1000, which the server records before the listener reports
        // "closed".
        assertEquals(1000, server.closed.poll(5, TimeUnit.SECONDS))
        assertEquals("closed", listener.events.poll(5, TimeUnit.SECONDS))
        assertEquals(WebSocketState.CLOSED, ws.connectState)
    }

    @Test
    fun `a refused handshake reports its status`() {
        val server = server(refuseWith = 401)
        val listener = RecordingListener()
        JDK11WebSocket.create("ws://localhost:${server.port}/ws", listener, Duration.ofSeconds(5), emptyList())
        // A refused upgrade reaches onFailure with the HTTP status, and "open" is never reported
        // first.
        assertEquals("failure 401", listener.events.poll(5, TimeUnit.SECONDS))
    }
}
