// Stand-in for the IDE platform's Registry: keys the host registers (as a plug-in descriptor would), overridable by system properties.
package com.intellij.openapi.util.registry

import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap

object Registry {
  private val values = ConcurrentHashMap<String, RegistryValue>()

  /** Declares [key] with its default, as a registryKey entry of a plug-in descriptor does. */
  @JvmStatic
  fun register(key: String, defaultValue: String) {
    values.putIfAbsent(key, RegistryValue(key, defaultValue))
  }

  @JvmStatic
  fun get(key: String): RegistryValue =
    values[key] ?: System.getProperty(key)?.let { RegistryValue(key, it) } ?: throw MissingResourceException("Registry key $key is not defined", Registry::class.java.name, key)

  @JvmStatic
  fun `is`(key: String): Boolean = get(key).asBoolean()

  /** The key's value, or [defaultValue] when the key is not defined. */
  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean): Boolean = (values[key] ?: System.getProperty(key)?.let { RegistryValue(key, it) })?.asBoolean() ?: defaultValue

  @JvmStatic
  fun intValue(key: String): Int = get(key).asInteger()
}
