package circlet.platform.client

import runtime.net.WebSocket

/**
 * The life of one WebSocket: not yet open, open, closed, or refused by the server.
 */
sealed class ConnectionHolderState {
    object Initial : ConnectionHolderState()
    data class Open(val socket: WebSocket) : ConnectionHolderState()
    object Closed : ConnectionHolderState()
    data class AuthFailed(val code: String, val message: String) : ConnectionHolderState()
}
