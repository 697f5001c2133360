package runtime.net

/** A client WebSocket connection; messages are queued by [send] until the socket is open. */
interface WebSocket {
    val connectState: WebSocketState
    fun send(message: WebSocketMessage)
    /** Closes the connection normally. */
    fun close()
    /** Drops the connection at once. */
    fun cancel()
}
