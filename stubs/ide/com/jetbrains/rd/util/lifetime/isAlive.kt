// Stand-in for the rd protocol's Lifetime.isAlive (com.jetbrains.rd, not available).
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = !isTerminated
