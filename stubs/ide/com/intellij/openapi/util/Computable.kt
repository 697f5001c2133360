// Stand-in for the IDE platform's Computable
package com.intellij.openapi.util

fun interface Computable<T> : java.util.function.Supplier<T> {
  fun compute(): T

  override fun get(): T = compute()
}
