package runtime.text

/** A range of text: [length] characters from offset [start]. */
data class TextRange(val start: Int, val length: Int) {
    val end: Int get() = start + length
}

/** The range as it stands in URLs: "start-end", e.g. "5-12" (end exclusive). */
fun TextRange.toUrlString(): String = "$start-$end"

/** Reads [TextRange.toUrlString]'s form back; fails on anything else. */
fun textRangeFromUrlString(s: String): TextRange {
    val parts = s.split('-')
    require(parts.size == 2) { "Not a text range: '$s'" }
    val start = parts[0].toIntOrNull() ?: throw IllegalArgumentException("Not a text range: '$s'")
    val end = parts[1].toIntOrNull() ?: throw IllegalArgumentException("Not a text range: '$s'")
    require(end >= start) { "Not a text range: '$s'" }
    return TextRange(start, end - start)
}
