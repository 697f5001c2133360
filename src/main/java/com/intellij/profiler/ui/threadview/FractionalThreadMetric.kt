/*
 * Base for thread metrics holding fractional Float values, sorted largest first and displayed
 * through fractionToString.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.ui.fractionToString

abstract class FractionalThreadMetric : ThreadMetric<Float>() {
  override val comparator: Comparator<Float> = Comparator { o1, o2 -> o2.compareTo(o1) }

  fun represent(value: Float) = fractionToString(value.toDouble())
  /**
   * Accepts any Number; other values throw ClassCastException.
   */
  override fun represent(value: Comparable<*>) = represent((value as Number).toFloat())
}
