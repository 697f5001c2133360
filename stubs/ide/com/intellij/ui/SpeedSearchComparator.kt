// Stand-in for the IDE platform's SpeedSearchComparator
package com.intellij.ui

open class SpeedSearchComparator @JvmOverloads constructor(private val shouldMatchFromTheBeginning: Boolean = true, private val shouldMatchCamelCase: Boolean = false) {
  /**
   * Plain substring match; camel-case matching is never done here.
   */
  open fun matchingFragments(pattern: String, text: String): List<IntRange>? {
    val i = text.indexOf(pattern, ignoreCase = true)
    if (i < 0 || (shouldMatchFromTheBeginning && i != 0)) return null
    return listOf(i until i + pattern.length)
  }
}
