// Stand-in for the IDE platform's Computable
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}
