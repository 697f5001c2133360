// Stand-in for the IDE platform's ThrowableComputable
package com.intellij.openapi.progress

fun interface ThrowableComputable<T, E : Throwable> {
  fun compute(): T
}
