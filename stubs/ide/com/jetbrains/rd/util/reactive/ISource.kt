// Stand-in for the rd protocol's ISource (com.jetbrains.rd, not available): something that reports values to handlers for a lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}
