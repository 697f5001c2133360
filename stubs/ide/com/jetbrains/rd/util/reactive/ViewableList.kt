// Stand-in for the rd protocol's ViewableList (com.jetbrains.rd, not available): a mutable list that fires an event per change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableList<V : Any> : AbstractMutableList<V>(), IViewableList<V> {
  private val storage = ArrayList<V>()
  private val changes = Signal<IViewableList.Event<V>>()

  override val size: Int get() = storage.size
  override fun get(index: Int): V = storage[index]

  override fun add(index: Int, element: V) {
    storage.add(index, element)
    changes.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): V = storage.removeAt(index).also { changes.fire(IViewableList.Event.Remove(index, it)) }

  /**
   * Replacing an item fires Remove then Add here, unlike rd's ViewableList, which fires one Update
   * event.
   */
  override fun set(index: Int, element: V): V {
    val old = removeAt(index)
    add(index, element)
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) {
    if (lifetime.isTerminated) return
    storage.toList().forEachIndexed { i, v -> handler(IViewableList.Event.Add(i, v)) }
    changes.advise(lifetime, handler)
  }
}
