/*
 * Tests byte-order-mark detection and decoding, binary-content detection, {name} template filling,
 * and the start+end text of a TextRange in URLs.
 */
package runtime.text

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TextTest {
    @Test
    fun `BOM detection and templates`() {
        val utf16 = byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + "hi".toByteArray(Charsets.UTF_16LE)
        assertEquals(BOM.UTF16LE, detectBOM(utf16))
        // The two BOM bytes are expected to be left out of the decoded text.
        assertEquals("hi", fileContentToString(utf16))
        assertEquals("Hello, Ann! {unknown}", "Hello, {name}! {unknown}".formatTemplate("name" to "Ann"))
        assertEquals("1 + 1", "{a} + {a}".formatTemplate { it.add("a", "1") })
    }

    @Test
    fun `BOM rules`() {
        val utf32 = byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0, 0) + "x".toByteArray(Charset32LE)
        // FF FE 00 00 also begins with the two-byte UTF-16LE mark, and the test expects the
        // four-byte UTF-32LE reading to win.
        assertEquals(BOM.UTF32LE, detectBOM(utf32))
        assertEquals(BOM.UTF8, detectBOM(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte(), 'a'.code.toByte())))
        assertNull(detectBOM("plain".toByteArray()))
        // An unknown charset name still gives the plain text back instead of an exception.
        assertEquals("plain", fileContentToString("plain".toByteArray(), "no-such-charset"))
        // Bytes after a UTF-16LE mark are not judged binary, though a bare 1 after text is.
        assertFalse(isBinaryFileContent(byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 1, 2)))
        assertTrue(isBinaryFileContent(byteArrayOf('a'.code.toByte(), 1)))
    }

    @Test
    fun `text ranges in urls`() {
        assertEquals("5+7", TextRange(5, 7).toUrlString())
        assertEquals(TextRange(5, 7), textRangeFromUrlString("5+7"))
        assertFailsWith<IllegalArgumentException> { textRangeFromUrlString("5") }
        assertFailsWith<IllegalArgumentException> { textRangeFromUrlString("5+-3") }
    }

    private val Charset32LE = java.nio.charset.Charset.forName("UTF-32LE")
}
