package circlet.platform.client

/**
 * The WebSocket address of a server: its http(s) address with the ws(s) scheme, path "/ws".
 */
fun webSocketUrl(server: String): String {
    val base = server.trimEnd('/')
    val ws = when {
        base.startsWith("https://") -> "wss://" + base.removePrefix("https://")
        base.startsWith("http://") -> "ws://" + base.removePrefix("http://")
        else -> base
    }
    return "$ws/ws"
}
