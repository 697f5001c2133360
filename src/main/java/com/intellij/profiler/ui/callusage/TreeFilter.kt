/*
 * A predicate over tree values that can be switched off.
 */
package com.intellij.profiler.ui.callusage

/** Tells which children a tree shows while the filter is enabled. */
interface TreeFilter<T> {
  val isEnabled: Boolean

  fun apply(value: T): Boolean
}
