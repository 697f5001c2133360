package runtime

/**
 * Base64 text of bytes, and back; decoding takes both the standard and the URL-safe alphabet,
 * with or without padding.
 */
object Base64 {
    fun encodeBytes(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)

    fun decode(text: String): ByteArray {
        val standard = text.trim().replace('-', '+').replace('_', '/')
        return java.util.Base64.getDecoder().decode(standard.padEnd((standard.length + 3) / 4 * 4, '='))
    }

    fun decodeUTF8(text: String): String = decode(text).decodeToString()
}
