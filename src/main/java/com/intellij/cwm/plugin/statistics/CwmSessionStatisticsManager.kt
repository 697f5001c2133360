/*
 * Atomic guest counter that never goes below zero.
 */
package com.intellij.cwm.plugin.statistics

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the guests of the project's session as they connect and disconnect.
 */
class CwmSessionStatisticsManager {
  private val guests = AtomicInteger()

  val currentGuestsCount: Int get() = guests.get()

  fun guestConnected() {
    guests.incrementAndGet()
  }

  fun guestDisconnected() {
    // A disconnect at zero leaves zero.
    guests.updateAndGet { maxOf(it - 1, 0) }
  }
}
