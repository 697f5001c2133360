// Stand-in for the IDE platform's RegistryManager
package com.intellij.openapi.util.registry

open class RegistryManager {
  operator fun get(key: String): RegistryValue = Registry.get(key)
  fun `is`(key: String): Boolean = Registry.`is`(key)
  fun intValue(key: String): Int = Registry.intValue(key)

  companion object {
    private val INSTANCE = RegistryManager()
    // Fixed instance; the platform uses an application service.
    @JvmStatic fun getInstance(): RegistryManager = INSTANCE
  }
}
