// Stand-in for the IDE platform's RegistryValue: one registry key, its system property winning over the value set.
package com.intellij.openapi.util.registry

class RegistryValue internal constructor(val key: String, @Volatile private var value: String) {
  fun asString(): String = System.getProperty(key) ?: value
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().trim().toInt()
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<RegistryValueListener>()

  fun setValue(value: String) {
    listeners.forEach { it.beforeValueChanged(this) }
    this.value = value
    listeners.forEach { it.afterValueChanged(this) }
  }

  /** [listener] hears of changes until [parentDisposable] is disposed. */
  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { listeners.remove(listener) }
  }
  fun setValue(value: Boolean) = setValue(value.toString())
  fun setValue(value: Int) = setValue(value.toString())
}
