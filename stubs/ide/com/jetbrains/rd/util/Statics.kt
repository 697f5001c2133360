// Stand-in for the rd protocol's Statics (com.jetbrains.rd, not available): per-type stacks of replaceable singletons.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = ArrayDeque<T>()

  val value: T? get() = synchronized(stack) { stack.lastOrNull() }

  fun push(value: T) = synchronized(stack) { stack.addLast(value) }
  fun pop(): T? = synchronized(stack) { stack.removeLastOrNull() }

  companion object {
    private val statics = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = statics.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
