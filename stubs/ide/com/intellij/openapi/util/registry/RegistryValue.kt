// Stand-in for the IDE platform's RegistryValue: one registry key, its system property winning over the value set.
package com.intellij.openapi.util.registry

class RegistryValue internal constructor(val key: String, @Volatile private var value: String) {
  fun asString(): String = System.getProperty(key) ?: value
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().trim().toInt()
  fun setValue(value: String) {
    this.value = value
  }
  fun setValue(value: Boolean) = setValue(value.toString())
  fun setValue(value: Int) = setValue(value.toString())
}
