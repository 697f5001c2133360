package runtime.text

/** A range of text: [length] characters from offset [start]. */
data class TextRange(val start: Int, val length: Int)

/** The range as links write it: "start+length", e.g. "5+7" (the form ProjectLocation puts in its URLs). */
fun TextRange.toUrlString(): String = "$start+$length"

/** Reads [TextRange.toUrlString]'s form back; fails on anything else. */
fun textRangeFromUrlString(s: String): TextRange {
    val parts = s.split('+')
    val start = parts.getOrNull(0)?.toIntOrNull()
    val length = parts.getOrNull(1)?.toIntOrNull()
    require(parts.size == 2 && start != null && length != null && start >= 0 && length >= 0) { "Not a text range: '$s'" }
    return TextRange(start, length)
}
