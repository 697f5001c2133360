// Stand-in for the IDE platform's ComparatorUtil
package com.intellij.util.containers

object ComparatorUtil {
  @JvmStatic fun <T : Comparable<T>> min(a: T, b: T): T = if (a <= b) a else b
  @JvmStatic fun <T : Comparable<T>> max(a: T, b: T): T = if (a >= b) a else b
}
