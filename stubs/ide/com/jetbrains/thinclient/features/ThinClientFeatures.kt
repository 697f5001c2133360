// Stand-in for the thin client's feature switches (com.jetbrains.thinclient, not available): each on or off by a system property.
package com.jetbrains.thinclient.features

class ThinClientFeatures private constructor() {
  class Feature(private val key: String, private val defaultValue: Boolean) {
    fun isEnabled(): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
  }

  fun isLuxEnabled(): Boolean = LUX.isEnabled()

  companion object {
    @JvmField val instance = ThinClientFeatures()
    @JvmField val TEMPORARY_BREAKPOINTS = Feature("thinclient.temporary.breakpoints", true)
    @JvmField val LUX = Feature("thinclient.lux", false)
  }
}
