/*
 * Starts a local HttpServer whose /report handler gunzips each body, parses it as a URL-encoded
 * form and queues the fields. ExceptionAnalyzerService then submits reports to that handler.
 * failFirst makes the handler answer 500 to the first requests, so a retry can be observed. Each
 * instance has its own server and lifetime. stop ends the lifetime and then stops the server with
 * no delay.
 */
package circlet.exceptionsHandler

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import libraries.coroutines.extra.LifetimeSource
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence

/**
 * Reports go to a tracker stand-in on this machine (the report address is a setting).
 */
class ExceptionAnalyzerServiceTest {
    /**
     * Holds one form per request that was answered 200. Tests poll it with a timeout.
     */
    private val received = LinkedBlockingQueue<Map<String, String>>()
    private val failFirst = AtomicInteger(0)
    /**
     * Port 0 lets the system pick a free port, which config reads back from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/report") { exchange ->
            val body = GZIPInputStream(exchange.requestBody).readBytes().toString(Charsets.UTF_8)
            // getAndDecrement makes the first failFirst requests answer 500. Setting it to 1 fails
            // one request, and at 0 every request succeeds.
            val status = if (failFirst.getAndDecrement() > 0) 500 else 200
            if (status == 200) received += body.split("&").associate {
                // limit = 2 keeps any "=" inside a value as part of that value.
                val (k, v) = it.split("=", limit = 2)
                URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }
    private val lifetime = LifetimeSource()

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop(0)
    }

    private fun config() = ExceptionAnalyzerService.Configuration(
        "Linux", "17", "Vendor", "App", "App Full", "App 1.0", eap = false, internal = true, "123", "1", "0",
        null, null, "XX", "123.4", reportUrl = "http://127.0.0.1:${server.address.port}/report"
    )

    /**
     * The last argument, mapOf("k" to "v"), is sent as its own form field "k".
     */
    private fun report(message: String) = ExceptionAnalyzerService.Report("group", message, "at x.y(Z.kt:1)", null, true, "Save", null, mapOf("k" to "v"))

    @Test
    fun `a submitted report is posted as a gzipped form to the configured address`() {
        val persistence = InMemoryPersistence()
        val service = ExceptionAnalyzerService(lifetime, config(), JDK11Http, persistence)
        service.submitReport(report("boom"))
        val form = assertNotNull(received.poll(10, TimeUnit.SECONDS))
        assertEquals("boom", form["error.message"])
        assertEquals("group", form["issue.group"])
        assertEquals("true", form["error.redacted"])
        assertEquals("Save", form["last.action"])
        assertEquals("App 1.0", form["app.name.version"])
        // The protocol version comes from the service, not from the report or the configuration.
        assertEquals("1.1", form["protocol.version"])
        assertEquals("v", form["k"])
        // null fields are left out
        assertNull(form["error.description"])
    }

    @Test
    fun `a failed upload is retried`() {
        // The first post receives a 500, so this form can only arrive through a retry.
        failFirst.set(1)
        val service = ExceptionAnalyzerService(lifetime, config(), JDK11Http, null)
        service.submitReport(report("again"))
        // Waits longer than the first test to leave time for the retry.
        val form = assertNotNull(received.poll(15, TimeUnit.SECONDS))
        assertEquals("again", form["error.message"])
    }

    @Test
    fun `reports survive serialization`() {
        val service = ExceptionAnalyzerService(lifetime, config(), JDK11Http, null)
        val r = report("kept")
        assertEquals(r, service.deserializeReport(service.serializeReport(r)))
    }
}
