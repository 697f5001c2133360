/*
 * Supplies a callback that always answers yes for showing data-ready balloons.
 */
package com.intellij.profiler

internal object DefaultShowDataReadyBalloon : () -> Boolean {
  override fun invoke() = true
}
