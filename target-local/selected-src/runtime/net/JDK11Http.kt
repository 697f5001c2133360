package runtime.net

import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers
import java.time.Duration
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.future.await

/**
 * [Http] over the JDK's HTTP and WebSocket clients.
 */
object JDK11Http : Http {
    override fun createWebSocket(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket =
        JDK11WebSocket.create(url, listener, Duration.ofSeconds(10), headers)

    override suspend fun doFormPost(url: String, form: Map<String, String>, headers: Map<String, String>): HttpResponse {
        val body = form.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, Charsets.UTF_8) + "=" + URLEncoder.encode(v, Charsets.UTF_8) }
            .toByteArray(Charsets.UTF_8)
        val gzip = headers.any { (k, v) -> k.equals("Content-Encoding", true) && v.equals("gzip", true) }
        val bytes = if (!gzip) body else ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(body) } }.toByteArray()
        val request = HttpRequest.newBuilder(URI(url))
            .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            .apply { headers.forEach { (k, v) -> header(k, v) } }
            .POST(HttpRequest.BodyPublishers.ofByteArray(bytes))
            .build()
        val response = JDK11HttpImpl.httpClient.sendAsync(request, BodyHandlers.ofString()).await()
        return HttpResponse(response.statusCode(), if (response.statusCode() in 200..299) "OK" else "HTTP ${response.statusCode()}", response.body())
    }
}
