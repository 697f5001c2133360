package runtime.matchers

import kotlin.text.endsWith

private val separatorsArr = charArrayOf(' ', '-', '_', '$', '!', '+', '(', ')', '\\', '.', '*', '/')

/**
 * Set view of the separator characters, for membership checks.
 */
private val uniqueSeparators = separatorsArr.toSet()

/**
 * Trims the suffix only when present, optionally ignoring case. For example, "Foo.KT" minus ".kt"
 * with ignoreCase gives "Foo.".
 */
private fun String.removeSuffix(suffix: String, ignoreCase: Boolean): String {
    return if (endsWith(suffix, ignoreCase)) substring(0, length - suffix.length) else this
}
