// Stand-in for the rd protocol's flowInto (com.jetbrains.rd, not available): mirrors a source into a target for a lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.set(it) }

fun <K : Any, V : Any, R> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  advise(lifetime) { event ->
    when (event) {
      is IViewableMap.Event.Add -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Update -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Remove -> target.remove(event.key)
    }
  }

fun <V : Any, R> IViewableList<V>.flowInto(lifetime: Lifetime, target: MutableList<R>, transform: (V) -> R) =
  advise(lifetime) { event ->
    when (event) {
      is IViewableList.Event.Add -> target.add(event.index, transform(event.newValue))
      is IViewableList.Event.Remove -> target.removeAt(event.index)
    }
  }
