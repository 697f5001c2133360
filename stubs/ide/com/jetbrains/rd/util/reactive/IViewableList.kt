// Stand-in for the rd protocol's IViewableList (com.jetbrains.rd, not available): a list that reports its changes; advising reports the present items first.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<V : Any> : List<V>, ISource<IViewableList.Event<V>> {
  sealed class Event<V>(val index: Int) {
    class Add<V>(index: Int, val newValue: V) : Event<V>(index)
    class Remove<V>(index: Int, val oldValue: V) : Event<V>(index)

    val newValueOpt: V? get() = (this as? Add)?.newValue
  }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is Event.Add -> handler(AddRemove.Add, event.index, event.newValue)
      is Event.Remove -> handler(AddRemove.Remove, event.index, event.oldValue)
    }
  }
}
