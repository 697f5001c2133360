/*
 * Serves a node's children either straight from the direct access or, when a filter is set and
 * enabled, from a view that keeps only the children the filter accepts. The filtered view is
 * rebuilt from all direct children on each call.
 */
package com.intellij.profiler.ui.callusage

import kotlin.sequences.Sequence

abstract class SimpleFilteredChildrenAccess<T>(protected val filter: TreeFilter<T>?,
                                               private val direct: DirectChildrenAccess<T>) : FilteredChildrenAccess<T> {

  override fun getChildren(parent: T): List<T> {
    return if (isFilterable) getSequence(parent).toList() else direct.getChildren(parent)
  }

  override fun getChild(parent: T, index: Int): T {
    // The index counts filtered children only; an index past the filtered count throws.
    return if (isFilterable) getSequence(parent).elementAt(index) else direct.getChild(parent, index)
  }

  override fun getChildCount(parent: T): Int {
    return if (isFilterable) getSequence(parent).count() else direct.getChildCount(parent)
  }

  override fun getIndexOfChild(parent: T, child: T): Int {
    // Gives -1 when the child has been filtered out.
    return if (isFilterable) getSequence(parent).indexOf(child) else direct.getIndexOfChild(parent, child)
  }

  private fun getSequence(parent: T): Sequence<T> {
    // The non-null assertion holds because this is only reached when isFilterable is true.
    return direct.getChildren(parent).asSequence().filter { filter!!.apply(it) }
  }

  private val isFilterable: Boolean
    get() = filter != null && isEnabled
}
