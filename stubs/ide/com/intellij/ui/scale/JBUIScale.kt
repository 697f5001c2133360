// Stand-in for the IDE platform's JBUIScale
package com.intellij.ui.scale

object JBUIScale {
  /**
   * No scaling here; the platform multiplies by the user scale factor.
   */
  @JvmStatic fun scale(i: Int): Int = i
  @JvmStatic fun scale(f: Float): Float = f
  @JvmStatic fun sysScale(): Float = 1f
}
