package runtime.net

import runtime.json.JsonElement

/** A message sent or received over a [WebSocket]. */
sealed class WebSocketMessage

class WebSocketTextMessage(val message: String) : WebSocketMessage()

class WebSocketJsonMessage(val json: JsonElement) : WebSocketMessage()
