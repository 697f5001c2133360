// Stand-in for the IDE platform's SubTaskProgressIndicator: a part of a parent indicator's progress, its fraction
// mapped into [lowerBound, upperBound] of the parent's.
package com.intellij.util.progress

import com.intellij.openapi.progress.ProgressIndicator

open class SubTaskProgressIndicator(private val parent: ProgressIndicator, private val lowerBound: Double, private val upperBound: Double) :
  ProgressIndicator by parent {
  private var fraction = 0.0

  override fun getFraction(): Double = fraction

  override fun setFraction(fraction: Double) {
    this.fraction = fraction
    parent.fraction = lowerBound + fraction.coerceIn(0.0, 1.0) * (upperBound - lowerBound)
  }
}
