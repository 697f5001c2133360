// Stand-in for the rd protocol's IOptPropertyView (com.jetbrains.rd, not available): a value that may be unset yet; advising reports it once set.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val change: ISource<T>

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isTerminated) return
    valueOrNull?.let(handler)
    change.advise(lifetime, handler)
  }
}
