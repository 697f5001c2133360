// Stand-in for the IDE platform's BidirectionalMap: a map that also finds keys by value.
package com.intellij.util.containers

class BidirectionalMap<K, V> : AbstractMutableMap<K, V>() {
  private val forward = LinkedHashMap<K, V>()
  private val backward = HashMap<V, MutableList<K>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = forward.entries

  override fun put(key: K, value: V): V? {
    val old = forward.put(key, value)
    old?.let { backward[it]?.remove(key); if (backward[it]?.isEmpty() == true) backward.remove(it) }
    backward.getOrPut(value) { ArrayList() } += key
    return old
  }

  override fun remove(key: K): V? = forward.remove(key)?.also { v ->
    backward[v]?.remove(key)
    if (backward[v]?.isEmpty() == true) backward.remove(v)
  }

  /**
   * This stub returns a copy of the key list; the platform returns its own list.
   */
  fun getKeysByValue(value: V?): List<K>? = value?.let { backward[it]?.toList() }
}
