package runtime.net

import runtime.json.JsonElement

/** Receives what happens to a [WebSocket]. */
interface WebSocketListener {
    fun onConnectionOpen(ws: WebSocket)
    fun onMessage(ws: WebSocket, message: WebSocketMessage)
    /** The connection failed; [reason] is the HTTP status of the refused handshake, or 0. */
    fun onFailure(ws: WebSocket, reason: Int)
    fun onConnectionClosed(ws: WebSocket)
}

internal fun WebSocketListener.handleOpen(ws: WebSocket, @Suppress("UNUSED_PARAMETER") native: java.net.http.WebSocket) = onConnectionOpen(ws)

internal fun WebSocketListener.handleText(ws: WebSocket, json: JsonElement) = onMessage(ws, WebSocketJsonMessage(json))

internal fun WebSocketListener.handleClose(ws: WebSocket) = onConnectionClosed(ws)

internal fun WebSocketListener.handleError(ws: WebSocket, reason: Int = 0) = onFailure(ws, reason)
