package runtime.net

/**
 * Adds a flag for whether preflight is available.
 */
interface PreflightAuthWebSocketFactory : WebSocketFactory {
    val isPreflightAvailable: Boolean
}
