// Stand-in for the rd protocol's SequentialLifetimes (com.jetbrains.rd, not available): each next() ends the previous lifetime.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition {
    terminateCurrent()
    return parent.createNested().also { current = it }
  }

  fun terminateCurrent() {
    current?.terminate()
    current = null
  }
}
