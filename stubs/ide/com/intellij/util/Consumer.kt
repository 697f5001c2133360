// Stand-in for the IDE platform's Consumer
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
