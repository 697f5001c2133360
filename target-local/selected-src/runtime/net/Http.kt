package runtime.net

/**
 * Plain HTTP requests (forms) and the WebSocket connections of [WebSocketFactory].
 */
interface Http : WebSocketFactory {
    /**
     * Posts [form] url-encoded to [url]; a "Content-Encoding: gzip" header in [headers] sends the body gzipped.
     */
    suspend fun doFormPost(url: String, form: Map<String, String>, headers: Map<String, String> = emptyMap()): HttpResponse
}

class HttpResponse(val statusCode: Int, val statusText: String, val text: String)
