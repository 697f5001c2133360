// Stand-in for the rd protocol's Lifetime.intersect (com.jetbrains.rd, not available): a lifetime that ends when either ends.
package com.jetbrains.rd.util.lifetime

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = createNested().also { nested ->
  other.onTermination { nested.terminate() }
}
