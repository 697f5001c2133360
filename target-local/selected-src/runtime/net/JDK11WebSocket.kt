package runtime.net

import java.net.URI
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLoggers
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.unlimitedChannel
import libraries.klogging.onException
import runtime.json.jsonElement
import runtime.json.text
import runtime.ui

private val log = KLoggers.logger("JDK11WebSocket")

/** Sends each queued message over the open native socket, one after another. */
private fun socketMessageHandler(socket: java.net.http.WebSocket): suspend (WebSocketMessage) -> Unit = { message ->
    when (message) {
        is WebSocketTextMessage -> socket.sendText(message.message, true).await()
        is WebSocketJsonMessage -> socket.sendText(message.json.text(), true).await()
    }
}

@DelicateCoroutinesApi
internal class JDK11WebSocket(private val listener: WebSocketListener) : WebSocket {

    /**
     * Completed once, in onOpen; until then close() and cancel() skip the native call and the
     * worker stays suspended.
     */
    @Volatile
    private var ws = CompletableDeferred<java.net.http.WebSocket>()

    @Volatile
    private var stateHolder = WebSocketState.CLOSED
    private val lifetime = LifetimeSource()
    private val queue = unlimitedChannel<WebSocketMessage>()

    private val id: Int get() = System.identityHashCode(jdkListener)

    init {
        // Queued messages are forwarded once the native socket is available
        launch(lifetime, ui, "WebSocket worker [$id]") {
            // Messages sent before the connection opens wait in the queue, so none are dropped for
            // arriving early.
            val socket = ws.await()
            queue.forEach(socketMessageHandler(socket))
        }
    }

    override val connectState: WebSocketState get() = stateHolder

    override fun send(message: WebSocketMessage) {
        // The channel is unlimited, so this never suspends or blocks the caller.
        queue.trySend(message)
    }

    override fun close() {
        try {
            log trace { "[$id] Closing native WebSocket" }
            if (ws.isCompleted) {
                // 1000 is the normal-closure status code. Nothing is sent if the socket never
                // opened, but the lifetime still ends.
                ws.getCompleted().sendClose(1000, "gone")
            }
        } finally {
            lifetime.terminate()
        }
    }

    override fun cancel() {
        try {
            log trace { "[$id] Cancelling native WebSocket" }
            if (ws.isCompleted) {
                ws.getCompleted().abort()
            }
        } finally {
            lifetime.terminate()
        }
    }

    /**
     * The JDK delivers one message part per request(1). Each branch below requests the next part,
     * or the stream stalls.
     */
    private val jdkListener = object : java.net.http.WebSocket.Listener {

        private var textFragments = StringBuilder()

        override fun onOpen(webSocket: java.net.http.WebSocket) {
            log trace { "[$id] Native WebSocket received onOpen" }
            ws.complete(webSocket)
            stateHolder = WebSocketState.OPEN
            webSocket.request(1)
            GlobalScope.launch(ui) { listener.handleOpen(this@JDK11WebSocket, webSocket) }
        }

        override fun onText(webSocket: java.net.http.WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
            log trace {
                if (last)
                    "[$id] Native WebSocket received final text part: $data"
                else
                    "[$id] Native WebSocket received text part: $data"
            }
            try {
                if (last) {
                    // The builder is swapped before appending, so the next message starts empty
                    // even if parsing below throws.
                    val stringData = textFragments.also {
                        textFragments = StringBuilder()
                    }.append(data).run {
                        webSocket.request(1)
                        toString()
                    }
                    // Parsing runs on the JDK listener thread. A malformed message throws from
                    // onText after the next part was already requested.
                    val json = jsonElement(stringData)
                    GlobalScope.launch(ui) {
                        listener.handleText(this@JDK11WebSocket, json)
                    }
                } else {
                    textFragments.append(data)
                    webSocket.request(1)
                }
                // Returning null lets the JDK reuse data at once, which is fine because it was
                // already copied into the builder.
                return null
            } catch (t: Throwable) {
                if (t !is CancellationException) log error { "Exception in onText() WebSocket invocation" onException t }
                throw t
            }
        }

        override fun onBinary(webSocket: java.net.http.WebSocket, data: ByteBuffer, last: Boolean): CompletionStage<*>? {
            log warn { "[$id] Unexpected onBinary invocation" }
            // The default implementation requests the next message, so unexpected binary frames do
            // not stall text delivery.
            return super.onBinary(webSocket, data, last)
        }

        override fun onClose(webSocket: java.net.http.WebSocket, code: Int, reason: String?): CompletionStage<*>? {
            log trace { "[$id] Native WebSocket received onClose, $code $reason" }
            stateHolder = WebSocketState.CLOSED
            GlobalScope.launch(ui) { listener.handleClose(this@JDK11WebSocket) }
            return null
        }

        override fun onError(webSocket: java.net.http.WebSocket, t: Throwable) {
            log trace { "[$id] Native WebSocket received onFailure" onException t }
            stateHolder = WebSocketState.CLOSED
            GlobalScope.launch(ui) { listener.handleError(this@JDK11WebSocket) }
        }
    }

    companion object {
        fun create(url: String, listener: WebSocketListener, connectTimeout: Duration, headers: List<Pair<String, String>>): WebSocket = JDK11WebSocket(listener).also { result ->
            val socketFuture = headers.fold(JDK11HttpImpl.httpClient.newWebSocketBuilder().connectTimeout(connectTimeout)) { socketBuilder, header -> socketBuilder.header(header.first, header.second) }.buildAsync(URI.create(url), result.jdkListener)
            GlobalScope.launch(Dispatchers.IO) {
                // Waits for the connection to be established within the connect timeout
                try {
                    withTimeout(connectTimeout.toMillis()) {
                        socketFuture.await()
                    }
                } catch (t: Throwable) {
                    // A timeout or connect failure reports an error here, on the IO dispatcher
                    // rather than on ui.
                    listener.handleError(result, generateSequence(t) { it.cause }.filterIsInstance<java.net.http.WebSocketHandshakeException>().firstOrNull()?.response?.statusCode() ?: 0)
                }
            }
        }
    }
}
