/*
 * Checks that JsonLogEventsLayout turns a logback event into one JSON document, reading the output
 * back with Jackson. One layout is set up per test instance with its context, app and host, then
 * started. Each log call puts an MDC entry and formats an event with the single argument "x".
 * Suppression rules are added to the layout and change ERROR to WARN for matching errors. The
 * rules build up within a test, so later assertions run with all earlier rules in place.
 */
package runtime.logging

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.spi.LoggingEvent
import ch.qos.logback.classic.util.LogbackMDCAdapter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class JsonLogEventsLayoutTest {
    /**
     * The context gets an explicit MDC adapter, because log writes "request" through it and the
     * layout must report it under "mdc".
     */
    private val context = LoggerContext().apply { mdcAdapter = LogbackMDCAdapter() }
    /**
     * start() comes last, after the context, app and hostName are set.
     */
    private val layout = JsonLogEventsLayout().apply {
        context = this@JsonLogEventsLayoutTest.context
        app = "test-app"
        hostName = "host-1"
        start()
    }

    /**
     * The default message "boom {}" with the argument "x" formats to "boom x". The logger name
     * picks which per-logger suppression rules apply.
     */
    private fun log(level: Level, error: Throwable?, logger: String = "my.logger", message: String = "boom {}"): JsonNode {
        context.mdcAdapter.put("request", "r-1")
        val event = LoggingEvent("fqcn", context.getLogger(logger), level, message, error, arrayOf("x"))
        return ObjectMapper().readTree(layout.doLayout(event))
    }

    @Test
    fun `lays out a logback event as JSON`() {
        val json = log(Level.ERROR, RuntimeException("outer", IOException("inner")))
        assertEquals(1, json["@version"].asInt())
        assertEquals("boom x", json["message"].asText())
        assertEquals("ERROR", json["level"].asText())
        assertEquals("my.logger", json["logger_name"].asText())
        assertEquals("test-app", json["app"].asText())
        assertEquals("host-1", json["source_host"].asText())
        assertEquals("r-1", json["mdc"]["request"].asText())
        // The timestamp is ISO-8601 in UTC with milliseconds and a trailing Z.
        assertTrue(json["@timestamp"].asText().matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
        val exception = json["exception"]
        assertEquals("java.lang.RuntimeException", exception["exception_class"].asText())
        assertEquals("outer", exception["exception_message"].asText())
        val stacktrace = exception["stacktrace"].asText()
        // A trace line is the class name, a space and the message, with no colon. Frames follow as
        // tab "at" lines. Causes start with "Caused by:", and frames shared with the enclosing
        // trace are folded into "... N more".
        assertTrue(stacktrace.startsWith("java.lang.RuntimeException outer\n\tat "))
        assertTrue("Caused by: java.io.IOException inner\n" in stacktrace)
        assertTrue(Regex("""\t\.\.\. \d+ more""").containsMatchIn(stacktrace))
    }

    @Test
    fun `suppressed errors are written as warnings`() {
        // The rule is tied to "my.logger" and matches by class name with a null message. It
        // accepts FileNotFoundException("gone") because that is a subclass of IOException, and the
        // same error under logger "other" stays ERROR.
        layout.addSuppressedError(SuppressedError("my.logger", ErrorInfo("java.io.IOException", null)))
        // a subclass counts as its superclasses
        assertEquals("WARN", log(Level.ERROR, FileNotFoundException("gone"))["level"].asText())
        assertEquals("ERROR", log(Level.ERROR, FileNotFoundException("gone"), logger = "other")["level"].asText())

        // Connection-error rules ignore the logger and are found through the cause chain. The
        // message "refused" accepts "Connection refused" but not "timed out".
        layout.addSuppressedConnectionErrors(SuppressedConnectionErrors(listOf(ErrorInfo("java.net.ConnectException", "refused"))))
        assertEquals("WARN", log(Level.ERROR, RuntimeException(ConnectException("Connection refused")), logger = "other")["level"].asText())
        assertEquals("ERROR", log(Level.ERROR, ConnectException("timed out"), logger = "other")["level"].asText())

        // OutOfMemoryError is downgraded with no rule registered for it, and an event with no
        // throwable keeps ERROR.
        assertEquals("WARN", log(Level.ERROR, OutOfMemoryError("heap"), logger = "other")["level"].asText())
        assertEquals("ERROR", log(Level.ERROR, null, logger = "other")["level"].asText())
    }

    @Test
    fun `an OOM from thread creation brings a thread dump`() {
        // Only an OutOfMemoryError whose message is about creating a native thread adds a
        // "thread_dump" field. A heap OOM does not.
        assertTrue(log(Level.ERROR, OutOfMemoryError("unable to create native thread: possibly out of memory")).has("thread_dump"))
        assertTrue(!log(Level.ERROR, OutOfMemoryError("heap")).has("thread_dump"))
    }
}
