/*
 * Filters call tree elements by whole-string regex matching on a subclass-supplied text form of
 * each element, where any matching exclusion pattern keeps the element regardless of the filter
 * patterns; compile builds such patterns from simple wildcard rules.
 */
package com.intellij.profiler.api

import com.intellij.openapi.util.text.StringUtil
import java.util.regex.Pattern

abstract class NameBasedFilterProvider : CallTreeFilterProvider {

  abstract val patterns: List<Pattern>

  open val exclusions: List<Pattern>
    get() = listOf()

  abstract fun toString(element: BaseCallStackElement): String

  override fun isFiltered(element: BaseCallStackElement): Boolean {
    val string = toString(element)

    return when {
      exclusions.any { e -> e.matcher(string).matches() } -> false
      else -> patterns.any { p -> p.matcher(string).matches() }
    }
  }

  companion object {
    /**
     * Escapes regex special characters in [rule] and treats "*" as a lazy wildcard.
     */
    @JvmStatic
    fun compile(rule: String): Pattern {
      val chars = "\\<([{^-=\$!|]})?*+.>".toCharArray()
      // Example: "java.*" is escaped to "java\.\*", then becomes "java\..*?", so with matches() it
      // accepts any name starting with "java.".
      val replace = StringUtil.escapeChars(rule, *chars).replace("\\*", ".*?")
      return Pattern.compile(replace, 0)
    }
  }
}
