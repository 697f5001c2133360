/*
 * Splits at a separator; without any separator, the qualifiers are empty and the whole string is
 * last.
 */
package com.intellij.profiler.ui

/** Splits a qualified name at [separator]: the qualifier parts and the last part, e.g. "a::b::f" gives ([a, b], f). */
fun String.classPartsAndMethod(separator: String): Pair<List<String>, String> {
  val parts = split(separator)
  return parts.dropLast(1) to parts.last()
}
