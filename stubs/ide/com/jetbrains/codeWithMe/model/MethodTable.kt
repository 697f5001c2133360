// Stand-in for code-with-me's reflective method table (com.jetbrains.codeWithMe, not available): methods are named by keys the host registers; unknown keys fail.
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

object MethodTable {
  private val methods = ConcurrentHashMap<Pair<Long, Long>, Method>()

  fun register(methodKey: Long, seed: Long, method: Method) { methods[methodKey to seed] = method }

  fun methodFor(methodKey: Long, seed: Long): Method =
    methods[methodKey to seed] ?: throw NoSuchMethodException("No method registered for $methodKey/$seed")

  fun argumentsOf(vararg values: Any?): Array<Any?> = arrayOf(*values)
}
