package com.intellij.profiler.ui.grouping

import com.intellij.profiler.model.CallTreeNode

/**
 * Decides where a foldable group of call tree nodes starts and which nodes end it.
 */
interface GroupingRule<Call> {
  /** The group that starts at [node], or null when no group starts there. */
  fun createGroupStartingWith(node: CallTreeNode<out Call>): FoldingNodesGroup<Call>?
}
