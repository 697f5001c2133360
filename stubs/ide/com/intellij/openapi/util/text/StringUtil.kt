// Stand-in for the IDE platform's StringUtil
package com.intellij.openapi.util.text

object StringUtil {
  /** The part of [text] before the first [subString], or null when it is not there. */
  @JvmStatic fun substringBefore(text: String, subString: String): String? = text.indexOf(subString).takeIf { it >= 0 }?.let { text.substring(0, it) }
  /** The first [maxLength] characters of [text], with "..." when cut and [appendEllipsis]. */
  @JvmStatic fun first(text: String, maxLength: Int, appendEllipsis: Boolean): String =
    if (text.length <= maxLength) text else text.substring(0, maxLength) + if (appendEllipsis) "..." else ""
  @JvmStatic fun escapeXmlEntities(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")
  @JvmStatic fun escapeChars(str: String, vararg character: Char): String {
    val sb = StringBuilder()
    for (c in str) { if (c in character) sb.append('\\'); sb.append(c) }
    return sb.toString()
  }
  @JvmStatic fun formatFileSize(fileSize: Long): String = formatFileSize(fileSize, " ")
  @JvmStatic fun formatFileSize(fileSize: Long, unitSeparator: String): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    if (fileSize < 1024) return "$fileSize${unitSeparator}B"
    var value = fileSize.toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) { value /= 1024; unit++ }
    return String.format(java.util.Locale.US, "%.2f", value).removeSuffix(".00") + unitSeparator + units[unit]
  }
  @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
  @JvmStatic fun isEmptyOrSpaces(s: String?): Boolean = s.isNullOrBlank()
  @JvmStatic fun notNullize(s: String?): String = s ?: ""
  @JvmStatic fun capitalize(s: String): String = s.replaceFirstChar { it.uppercaseChar() }
  @JvmStatic fun pluralize(word: String, count: Int): String = if (count == 1) word else pluralize(word)
  /**
   * Unlike the platform's English rules, this stub only appends "es" after a final s and "s"
   * otherwise, so "entry" becomes "entrys".
   */
  @JvmStatic fun pluralize(word: String): String = if (word.endsWith("s")) word + "es" else word + "s"
  @JvmStatic fun shortenTextWithEllipsis(text: String, maxLength: Int, suffixLength: Int): String =
    if (text.length <= maxLength) text else text.take(maxLength - suffixLength - 1) + "…" + text.takeLast(suffixLength)
  @JvmStatic fun trimMiddle(text: String, maxLength: Int): String = shortenTextWithEllipsis(text, maxLength, maxLength / 2)
  @JvmStatic fun join(strings: Collection<String>, separator: String): String = strings.joinToString(separator)
  /** The non-empty parts of [s] between [separator]s. */
  @JvmStatic fun split(s: String, separator: String): List<String> = s.split(separator).filter { it.isNotEmpty() }
  /** E.g. "1 m 5 s 20 ms" for 65020. */
  @JvmStatic fun formatDuration(millis: Long): String {
    val units = listOf(86_400_000L to "d", 3_600_000L to "h", 60_000L to "m", 1000L to "s", 1L to "ms")
    var rest = millis
    val parts = units.mapNotNull { (size, name) -> (rest / size).takeIf { it > 0 }?.also { rest %= size }?.let { "$it $name" } }
    return parts.joinToString(" ").ifEmpty { "0 ms" }
  }
  @JvmStatic fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02x", it) }
}
