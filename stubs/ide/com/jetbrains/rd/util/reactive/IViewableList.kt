// Stand-in for the rd protocol's IViewableList (com.jetbrains.rd, not available): a list that reports its changes; advising reports the present items first.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<V : Any> : List<V>, ISource<IViewableList.Event<V>> {
  /**
   * This stub's events are only Add and Remove, unlike rd's IViewableList.Event, which also has
   * Update.
   */
  sealed class Event<V>(val index: Int) {
    class Add<V>(index: Int, val newValue: V) : Event<V>(index)
    class Remove<V>(index: Int, val oldValue: V) : Event<V>(index)

    val newValueOpt: V? get() = (this as? Add)?.newValue
  }

  /** Calls [handler] for each item with a lifetime that ends when the item is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, V) -> Unit) {
    val itemLifetimes = ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().also { itemLifetimes.add(event.index, it); handler(it, event.index, event.newValue) }
        is Event.Remove -> itemLifetimes.removeAt(event.index).terminate()
      }
    }
  }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is Event.Add -> handler(AddRemove.Add, event.index, event.newValue)
      is Event.Remove -> handler(AddRemove.Remove, event.index, event.oldValue)
    }
  }
}
