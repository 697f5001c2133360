// Stand-in for the IDE platform's LocalTimeCounter: a stamp that grows with each call.
package com.intellij.util

import java.util.concurrent.atomic.AtomicLong

object LocalTimeCounter {
  private val counter = AtomicLong()
  @JvmStatic fun currentTime(): Long = counter.incrementAndGet()
}
