// Stand-in for the rd protocol's Lifetime (com.jetbrains.rd, not available): an in-process scope that ends once and runs its termination actions.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

open class Lifetime internal constructor() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()
  @Volatile var isTerminated: Boolean = false
    private set

  fun onTermination(action: () -> Unit) {
    if (isTerminated) action() else actions += action
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    onTermination { nested.terminate() }
  }

  /** Runs [opening] now and [terminationAction] when the lifetime ends; nothing if it already ended. */
  fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
    if (isTerminated) return
    opening()
    onTermination(terminationAction)
  }

  /** Runs [opening] now and [terminationAction] when the lifetime ends. */
  fun bracket(opening: () -> Unit, terminationAction: () -> Unit) = bracketIfAlive(opening, terminationAction)

  /** Runs [action] when the lifetime ends; nothing if it already ended. */
  fun onTerminationIfAlive(action: () -> Unit) { if (!isTerminated) onTermination(action) }

  internal fun terminateLifetime() {
    if (isTerminated) return
    isTerminated = true
    actions.reversed().forEach { it() }
    actions.clear()
  }

  companion object {
    @JvmField val Eternal: Lifetime = Lifetime()
  }
}
