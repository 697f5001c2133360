// Stand-in for the IDE platform's Comparing
package com.intellij.openapi.util

object Comparing {
  @JvmStatic fun equal(a: Any?, b: Any?): Boolean = a == b
  @JvmStatic fun equal(a: String?, b: String?, caseSensitive: Boolean): Boolean = a.equals(b, ignoreCase = !caseSensitive)
  @JvmStatic fun <T : Comparable<T>> compare(a: T?, b: T?): Int = compareValues(a, b)
}
