/*
 * Adds an on/off switch to ChildrenAccess for filtered child lists.
 */
package com.intellij.profiler.ui.callusage

/** Children access that leaves out the children a filter rejects while [isEnabled]. */
interface FilteredChildrenAccess<T> : ChildrenAccess<T> {
  val isEnabled: Boolean
}
