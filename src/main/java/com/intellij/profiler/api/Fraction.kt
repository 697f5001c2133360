/*
 * Holds an exact ratio. asDouble gives, for example, 0.75 for 3/4 and 0.0 when the denominator is
 * zero.
 */
package com.intellij.profiler.api

/**
 * An exact fraction [numerator] / [denominator].
 */
data class Fraction(val numerator: Long, val denominator: Long) {
  fun asDouble(): Double = if (denominator == 0L) 0.0 else numerator.toDouble() / denominator

  companion object {
    val ONE = Fraction(1, 1)
  }
}
