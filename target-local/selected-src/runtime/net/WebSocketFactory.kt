package runtime.net

/** Opens WebSockets to [url] with the given request headers. */
interface WebSocketFactory {
    fun createWebSocket(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket
}
