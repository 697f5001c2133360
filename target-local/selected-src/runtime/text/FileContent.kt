package runtime.text

import java.nio.charset.Charset
import kotlin.math.min

// Short content needs a single control char to count as binary, longer content about 1% (at most 100)
fun isBinaryFileContent(bytes: ByteArray): Boolean = when {
	detectBOM(bytes) != null -> false
	// Example: 1000 bytes need 10 control bytes, while 50000 bytes are capped at 100.
	bytes.count { ch -> isControlChar(ch) } >= if (bytes.size < 256) 1 else min(bytes.size / 100, 100) -> true
	else -> false
}

private fun isControlChar(ch: Byte): Boolean {
	// Skips 8..13 (backspace, tab, line feeds, form feed, CR) and everything from 26 up, so
	// ordinary text whitespace never counts.
	return ch in 0..7 || ch in 14..25
}

fun detectBOM(bytes: ByteArray): BOM? = BOM.values().firstOrNull { bom ->
	bytes.size >= bom.bom.size && bom.bom.indices.all { bom.bom[it] == bytes[it] }
}

fun fileContentToString(bytes: ByteArray, defaultEncoding: String? = null): String {
	val encoding = defaultEncoding?.takeIf { Charset.isSupported(it) }?.let { Charset.forName(it) } ?: Charsets.UTF_8
	return fileContentToString(bytes, encoding)
}

fun fileContentToString(bytes: ByteArray, encoding: Charset): String {
	// A detected BOM overrides the given encoding, and its bytes are left out of the string.
	return detectBOM(bytes)?.let { bom ->
		String(bytes, bom.bom.size, bytes.size - bom.bom.size, bom.charset)
	} ?: String(bytes, encoding)
}
