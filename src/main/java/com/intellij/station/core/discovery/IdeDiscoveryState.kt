/*
 * Holds this IDE's discovery flags in one global; the array is stored and returned as given, not
 * copied.
 */
package com.intellij.station.core.discovery

/** Discovery flags of this IDE; unset until discovery has run. */
object IdeDiscoveryState {
  private var flags: IntArray? = null

  @JvmStatic
  fun getFlags(): IntArray? = flags

  @JvmStatic
  fun setFlags(value: IntArray?) {
    flags = value
  }
}
