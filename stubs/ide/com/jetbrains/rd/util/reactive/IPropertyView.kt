// Stand-in for the rd protocol's IPropertyView (com.jetbrains.rd, not available): a value with changes; advising reports the current value first.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isTerminated) return
    handler(value)
    change.advise(lifetime, handler)
  }

  /** Calls [handler] for each value with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val seq = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
    advise(lifetime) { handler(seq.next(), it) }
  }
}
