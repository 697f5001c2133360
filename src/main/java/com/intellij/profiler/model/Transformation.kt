/*
 * A transformer's result for one source node, read by transformTree only through its list of
 * target nodes.
 */
package com.intellij.profiler.model

/**
 * What a tree transformation makes of one element: one element, or a chain of elements each
 * one level below the previous.
 */
sealed class Transformation<out T> {
  abstract val list: List<T>

  class Single<out T>(val value: T) : Transformation<T>() {
    // Single and Replace both list their one value, so transformTree treats them alike.
    override val list: List<T> get() = listOf(value)
  }

  class Replace<out T>(val value: T) : Transformation<T>() {
    override val list: List<T> get() = listOf(value)
  }

  class ListOf<out T>(override val list: List<T>) : Transformation<T>()
}
