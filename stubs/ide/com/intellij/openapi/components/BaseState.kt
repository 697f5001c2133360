// Stand-in for the IDE platform's BaseState (a state bean whose properties count modifications)
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Transient
  var modificationCount: Long = 0
    private set

  fun incrementModificationCount() { modificationCount++ }
  fun intIncrementModificationCount() = incrementModificationCount()

  protected fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = StoredProperty(defaultValue)
  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = StoredProperty(defaultValue)
  /**
   * Changing the returned list in place does not raise modificationCount here; the platform's
   * BaseState counts such changes.
   */
  protected fun <T : Any> list(): ReadWriteProperty<BaseState, MutableList<T>> = StoredProperty(ArrayList())
  protected fun <K : Any, V : Any> map(): ReadWriteProperty<BaseState, MutableMap<K, V>> = StoredProperty(LinkedHashMap())
  protected fun <T : Enum<*>> enum(defaultValue: T): ReadWriteProperty<BaseState, T> = StoredProperty(defaultValue)

  private class StoredProperty<T>(private var value: T) : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (this.value != value) {
        this.value = value
        thisRef.incrementModificationCount()
      }
    }
  }
}
