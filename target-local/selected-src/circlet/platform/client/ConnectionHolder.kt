package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.ResponsePacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parse_ResponsePacket
import circlet.platform.client.circlet.platform.client.EpochTracker
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import runtime.json.JsonElement
import runtime.json.jsonElement
import runtime.net.Uri
import runtime.net.WebSocket
import runtime.net.WebSocketFactory
import runtime.net.WebSocketJsonMessage
import runtime.net.WebSocketListener
import runtime.net.WebSocketMessage
import runtime.net.WebSocketState
import runtime.net.WebSocketTextMessage
import runtime.reactive.MutableProperty
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * Wraps one WebSocket connection: incoming packets are parsed and pushed to received, and state
 * moves from Initial to Open, Closed or AuthFailed.
 */
class ConnectionHolder(
    val lifetime: Lifetime,
    val registry: ExtendableSerializationRegistry,
    val received: Channel<ResponsePacket>,
    socketFactory: WebSocketFactory,
    private val url: String,
    headers: List<Pair<String, String>> = emptyList(),
    private val epochTracker: EpochTracker?
) : WebSocketListener {

    private val connection: WebSocket

    val state: MutableProperty<ConnectionHolderState> = mutableProperty(ConnectionHolderState.Initial)

    private val messages = unlimitedChannel<JsonElement>()

    init {
        if (log.isDebugEnabled) log.debug("new ConnectionHolder ${this.hashCode()}")
        // Send the highest known epoch so the server can resume from it
        val headersWithEpoch = epochTracker?.let { tracker ->
            headers + ("epoch" to "${tracker.maxEpoch()}")
        } ?: headers

        // Created before the message loop starts, so early socket callbacks may only enqueue into
        // messages until the loop runs.
        connection = socketFactory.createWebSocket(url, this, headersWithEpoch)

        // Parsing runs on the ui dispatcher in arrival order; socket callbacks only enqueue, so
        // they never block on parsing.
        messages.launchForEach(lifetime, ui) {
            onMessageReceived(it)
        }

        // If the lifetime is already terminated, the socket is closed right away.
        lifetime.addOrCallImmediately {
            closeConnection()
        }
    }

    /**
     * Suspends until the first transition out of Initial, which may be Open or a failure state.
     */
    suspend fun await(): ConnectionHolderState = state.awaitValue { it !is ConnectionHolderState.Initial }

    override fun onMessage(ws: WebSocket, message: WebSocketMessage) {
        closeIfTerminated(ws) {
            when (message) {
                is WebSocketTextMessage -> {
                    // The channel is unlimited, so trySend does not drop messages for lack of
                    // capacity.
                    messages.trySend(jsonElement(message.message))
                }
                is WebSocketJsonMessage -> {
                    messages.trySend(message.json)
                }
                else -> throw IllegalStateException("Message of type \"${message::class}\" is not expected")
            }
        }
    }

    private suspend fun onMessageReceived(packetJson: JsonElement) {
        val context: CallContext = CallContextImpl(registry, null)
        val packet = packetJson.parse_ResponsePacket(context)
        packet.epoch?.also { epochTracker?.updateEpoch(it.toLong()) }

        // Only a failure with id 0 that carries an authentication error ends the connection; any
        // other failure is forwarded like a normal packet.
        if (packet.failure != null && packet.id == 0) {
            if (packet.failure?.authenticationError != null) {
                if (log.isDebugEnabled) log.debug("onMessageReceived that contains auth failed ${packet.failure?.authenticationError}")
                val authenticationError = packet.failure!!.authenticationError!!
                close(
                    ConnectionHolderState.AuthFailed("", authenticationError)
                )
                return
            } else {
                received.trySend(packet)
            }
        } else {
            received.trySend(packet)
        }
    }

    /**
     * Callbacks that arrive after the lifetime ends close that socket instead of changing state.
     */
    private inline fun closeIfTerminated(ws: WebSocket, action: () -> Unit) {
        if (!lifetime.isTerminated) {
            action()
        } else {
            ws.close()
        }
    }

    override fun onFailure(ws: WebSocket, reason: Int) {
        closeIfTerminated(ws) {
            if (log.isDebugEnabled) log.debug("onFailure $reason ${this.hashCode()}")
            val urlWithoutQuery = Uri.stripQuery(url)
            when (reason) {
                // A 404 is reported as AuthFailed too; the query is stripped from the URL before
                // it goes into the message.
                401 -> close(ConnectionHolderState.AuthFailed("401", "WebSocket is closed due to authentication failure."))
                404 -> close(ConnectionHolderState.AuthFailed("404", "$urlWithoutQuery is not found"))
                else -> close(ConnectionHolderState.Closed)
            }
        }
    }

    override fun onConnectionOpen(ws: WebSocket) {
        if (log.isDebugEnabled) log.debug("on open")
        closeIfTerminated(ws) {
            state.value = ConnectionHolderState.Open(ws)
        }
    }

    override fun onConnectionClosed(ws: WebSocket) {
        if (log.isDebugEnabled) log.debug("on closed")
        // Not guarded by the lifetime, so a late close still moves the state to Closed.
        state.value = ConnectionHolderState.Closed
    }

    private fun close(
        newState: ConnectionHolderState
    ) {
        if (log.isDebugEnabled) log.debug("close reason ${newState::class.simpleName} ${this.hashCode()}")
        // The state is set before the socket is closed, so a following onConnectionClosed
        // overwrites AuthFailed with Closed.
        state.value = newState
        closeConnection()
    }

    private fun closeConnection() {
        if (log.isTraceEnabled) log.trace("do close")
        if (connection.connectState.name != WebSocketState.CLOSED.name)
            connection.close()
    }
}
