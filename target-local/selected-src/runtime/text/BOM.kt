package runtime.text

import java.nio.charset.Charset

/**
 * Byte order marks and the charsets they announce. UTF-32 LE is listed before UTF-16 LE, whose
 * mark is its prefix, so detection picks the longer one.
 */
enum class BOM(val bom: ByteArray, val charset: Charset) {
    UTF8(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()), Charsets.UTF_8),
    UTF32BE(byteArrayOf(0, 0, 0xFE.toByte(), 0xFF.toByte()), Charset.forName("UTF-32BE")),
    UTF32LE(byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0, 0), Charset.forName("UTF-32LE")),
    UTF16BE(byteArrayOf(0xFE.toByte(), 0xFF.toByte()), Charsets.UTF_16BE),
    UTF16LE(byteArrayOf(0xFF.toByte(), 0xFE.toByte()), Charsets.UTF_16LE),
}
