// Stand-in for the IDE platform's StringUtil text helpers.
package com.intellij.openapi.util.text

object StringUtil {
  /** Cuts [text] to [maxLength] chars, putting "…" before its last [suffixLength] chars. */
  @JvmStatic fun shortenTextWithEllipsis(text: String, maxLength: Int, suffixLength: Int): String {
    if (text.length <= maxLength) return text
    val prefixLength = maxLength - suffixLength - 1
    return text.substring(0, prefixLength) + "…" + text.substring(text.length - suffixLength)
  }
}
