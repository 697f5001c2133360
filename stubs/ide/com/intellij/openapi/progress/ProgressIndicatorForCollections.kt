// Stand-in for the IDE platform's ProgressIndicatorForCollections: progress over the items of a collection.
package com.intellij.openapi.progress

import com.intellij.util.progress.SubTaskProgressIndicator

object ProgressIndicatorForCollections {
  /** An indicator for one item: its 0..1 is [lowerBound]..[upperBound] of [indicator]'s. */
  @JvmStatic
  fun scaleFraction(indicator: ProgressIndicator, lowerBound: Double, upperBound: Double): ProgressIndicator =
    SubTaskProgressIndicator(indicator, lowerBound, upperBound)
}
