// Stand-in for the rd protocol's addUnique (com.jetbrains.rd, not available): adds a value for as long as a lifetime lives.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "Value already present: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}
