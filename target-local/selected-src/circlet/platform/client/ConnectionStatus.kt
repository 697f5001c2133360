package circlet.platform.client

import runtime.net.WebSocket

/**
 * The state of the client's connection to the server.
 */
sealed class ConnectionStatus {
    val online: Boolean get() = this is Connected

    /**
     * Trying to connect; [attempt] counts the tries since the last connection.
     */
    data class Connecting(val attempt: Int) : ConnectionStatus()

    /**
     * Signed in: packets go through [connection].
     */
    data class Connected(val connection: WebSocket) : ConnectionStatus()

    /**
     * The server refused the token; the client stops reconnecting.
     */
    data class AuthFailed(val message: String?) : ConnectionStatus()

    /**
     * The connection dropped; the client connects again after a delay.
     */
    object WaitingReconnection : ConnectionStatus() {
        override fun toString(): String = "WaitingReconnection"
    }
}
