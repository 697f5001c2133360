/*
 * Rounds with Math.round, so 2.5 gives 3 and -2.5 gives -2.
 */
package com.intellij.profiler.ui.timeline

/** Labels chart values as whole numbers. */
object IntegerFormatter : (Double) -> String {
  override fun invoke(value: Double): String = Math.round(value).toString()
}
