// Stand-in for the IDE platform's ContainerUtil
package com.intellij.util.containers

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object ContainerUtil {
  /**
   * concat copies every list into a new one here, while the platform's returns a read-only view
   * that reflects later changes to the lists.
   */
  @JvmStatic fun <T> concat(vararg lists: List<out T>): List<T> = lists.flatMap { it }
  @JvmStatic fun <T, V> map(collection: Collection<T>, mapping: java.util.function.Function<in T, out V>): List<V> = collection.map { mapping.apply(it) }
  @JvmStatic fun <T> newConcurrentSet(): MutableSet<T> = java.util.concurrent.ConcurrentHashMap.newKeySet()
  @JvmStatic fun <T> newSmartList(): MutableList<T> = com.intellij.util.SmartList()
  @JvmStatic fun <T> newSmartList(element: T): MutableList<T> = com.intellij.util.SmartList(element)

  /** Values are held softly: a collected value reads as absent. */
  @JvmStatic fun <K : Any, V : Any> createConcurrentSoftValueMap(): ConcurrentMap<K, V> = SoftValueMap()

  private class SoftValueMap<K : Any, V : Any> : java.util.AbstractMap<K, V>(), ConcurrentMap<K, V> {
    private val map = ConcurrentHashMap<K, SoftReference<V>>()
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
      get() = map.entries.mapNotNull { e -> e.value.get()?.let { java.util.AbstractMap.SimpleEntry(e.key, it) } }.toMutableSet()
    override fun get(key: K): V? = map[key]?.get()
    override fun put(key: K, value: V): V? = map.put(key, SoftReference(value))?.get()
    override fun remove(key: K): V? = map.remove(key)?.get()
    override fun putIfAbsent(key: K, value: V): V? {
      get(key)?.let { return it }
      map[key] = SoftReference(value); return null
    }
    override fun remove(key: K, value: V): Boolean = if (get(key) == value) { map.remove(key); true } else false
    override fun replace(key: K, oldValue: V, newValue: V): Boolean = if (get(key) == oldValue) { map[key] = SoftReference(newValue); true } else false
    override fun replace(key: K, value: V): V? = if (map.containsKey(key)) put(key, value) else null
    override fun clear() = map.clear()
  }
}
