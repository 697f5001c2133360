// Stand-in for the rd protocol's LifetimeDefinition (com.jetbrains.rd, not available): a lifetime its owner can end.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this
  fun terminate() = terminateLifetime()
}
