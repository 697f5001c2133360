/*
 * Checks that ServiceMessages round-trips messages. print writes a line that starts with
 * SERVICE_MESSAGE_START, and parse turns such a line back into an equal message. A line without
 * the marker, or with the marker but no readable message, becomes a TextServiceMessage. Further
 * tests cover the Custom timestamp print mode and the severity helpers, which both return and
 * write their line.
 */
package circlet.pipelines.messages

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ServiceMessagesTest {
    /**
     * One fixed two-part timestamp is shared by every message, so equality after parsing covers
     * the timestamp too.
     */
    private val at = Timestamp(1_700_000_000_123, 456)

    @Test
    fun `a marker line with JSON reads back as the message print gave`() {
        val message = TaskStartServiceMessage("compile", at)
        val line = message.print()

        assertTrue(line.startsWith(ServiceMessages.SERVICE_MESSAGE_START))
        assertEquals(message, ServiceMessages.parse(line))
    }

    @Test
    fun `messages of every kind keep their fields through print and parse`() {
        val messages = listOf(
            TextServiceMessage("careful", TextMessageSeverity.WARN, at),
            ErrorServiceMessage("boom", at),
            BuildProblemServiceMessage("broken", at),
            FileShareSizeServiceMessage(at, 1024, limitReached = true),
            NormalizedTestServiceMessage(NormalizedTestServiceMessage.Status.FAILED, "t1", at, 5, "m", "s", "1", "2"),
            TestFailureServiceMessage.fromJavaException("t2", 7, IllegalStateException("no"), timestamp = at),
        )
        for (message in messages) {
            // Equality holds for every listed kind, including the normalized test message with all
            // its string fields and the failure built from an exception.
            assertEquals(message, ServiceMessages.parse(message.print()))
        }
    }

    @Test
    fun `a line without the marker is plain text`() {
        assertEquals("just output", (ServiceMessages.parse("just output") as TextServiceMessage).text)
        // Even JSON naming a message type stays INFO text when the marker is missing.
        assertEquals(TextMessageSeverity.INFO, (ServiceMessages.parse("{\"type\":\"error\"}") as TextServiceMessage).severity)
    }

    @Test
    fun `a marker line that is no message stays text with the whole line`() {
        val line = ServiceMessages.SERVICE_MESSAGE_START + "{not json"
        // The text keeps the whole line, marker included.
        assertEquals(line, (ServiceMessages.parse(line) as TextServiceMessage).text)
    }

    @Test
    fun `custom print mode fixes the timestamp`() {
        val line = TaskEndServiceMessage("compile", at).print(TimestampPrintMode.Custom(42))

        // Custom(42) replaces the message's own timestamp with 42, and the second part becomes 0.
        assertEquals(Timestamp(42, 0), ServiceMessages.parse(line).timestamp)
    }

    @Test
    fun `severity helpers print text messages`() {
        // printError returns the printed line, and parsing it gives ERROR-severity text.
        val parsed = ServiceMessages.parse(ServiceMessages.printError("failed")) as TextServiceMessage
        assertEquals("failed", parsed.text)
        assertEquals(TextMessageSeverity.ERROR, parsed.severity)
    }

    @Test
    fun `severity helpers write their line to the output`() {
        val out = java.io.ByteArrayOutputStream()
        val original = System.out
        // System.out is swapped for a buffer and restored in finally, even if printWarn throws.
        System.setOut(java.io.PrintStream(out, true))
        val line = try { ServiceMessages.printWarn("careful") } finally { System.setOut(original) }
        // The captured output, trimmed of its line break, is exactly the line that was returned.
        assertEquals(line, out.toString().trim())
    }
}
