// Stand-in for code-with-me's reflective call table (com.jetbrains.codeWithMe, not available): methods are named by key pairs the host registers; unknown keys fail.
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

object ReflectiveAccess {
  private val methods = ConcurrentHashMap<Pair<Long, Long>, Method>()

  fun register(classKey: Long, methodKey: Long, method: Method) { methods[classKey to methodKey] = method }

  fun resolveMethod(classKey: Long, methodKey: Long): Method =
    methods[classKey to methodKey] ?: throw NoSuchMethodException("No method registered for $classKey/$methodKey")

  fun callArguments(): Array<Any?> = emptyArray()
}
