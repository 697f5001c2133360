/*
 * Receives folding changes from the grouping code, for one group or for many at once, as
 * suspending calls.
 */
package com.intellij.profiler.ui.grouping

/**
 * A view that shows groups of one tree and follows their folding.
 */
interface GroupingListener {
  /** The root of the tree the view shows now. */
  fun currentRoot(): Any?

  suspend fun oneGroupFoldingStateChanged(group: FoldingNodesGroup<*>)

  suspend fun manyGroupsFoldingStateChanged(groups: List<FoldingNodesGroup<*>>)
}
