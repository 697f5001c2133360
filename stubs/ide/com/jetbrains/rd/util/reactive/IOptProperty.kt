// Stand-in for the rd protocol's IOptProperty (com.jetbrains.rd, not available).
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(value: T)
}
