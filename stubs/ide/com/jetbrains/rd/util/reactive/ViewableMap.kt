// Stand-in for the rd protocol's ViewableMap (com.jetbrains.rd, not available): a mutable map that fires an event per change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val storage = LinkedHashMap<K, V>()
  private val changes = Signal<IViewableMap.Event<K, V>>()

  /**
   * clear() empties storage through entries without any event in this stub, whereas rd's
   * ViewableMap fires a Remove for each entry it clears.
   */
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = storage.entries

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    when {
      old == null -> changes.fire(IViewableMap.Event.Add(key, value))
      old != value -> changes.fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? = storage.remove(key)?.also { changes.fire(IViewableMap.Event.Remove(key, it)) }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (lifetime.isTerminated) return
    storage.entries.toList().forEach { handler(IViewableMap.Event.Add(it.key, it.value)) }
    changes.advise(lifetime, handler)
  }
}
