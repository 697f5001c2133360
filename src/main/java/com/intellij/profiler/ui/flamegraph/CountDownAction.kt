/*
 * Callback that counts the given latch down by one on each call.
 */
package com.intellij.profiler.ui.flamegraph

import java.util.concurrent.CountDownLatch

private class CountDownAction(private val latch: CountDownLatch) : () -> Unit {
  override fun invoke() {
    latch.countDown()
  }
}
