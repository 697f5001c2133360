// Stand-in for the rd protocol's Signal (com.jetbrains.rd, not available): fires each value to the handlers of live lifetimes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isTerminated) return
    handlers += handler
    lifetime.onTermination { handlers -= handler }
  }
}
