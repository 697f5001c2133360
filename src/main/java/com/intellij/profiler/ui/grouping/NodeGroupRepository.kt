/*
 * Indexes groups by their start node so they can be looked up while a tree is built or shown.
 */
package com.intellij.profiler.ui.grouping

import com.intellij.profiler.model.CallTreeNode
import java.util.IdentityHashMap

/**
 * The groups of one tree, found by the node they start with.
 */
class NodeGroupRepository<Call> {
  /**
   * Keyed by identity, so equal but distinct nodes keep separate groups, and a second group with
   * the same start node replaces the first.
   */
  private val groupsByStart = IdentityHashMap<CallTreeNode<*>, FoldingNodesGroup<Call>>()

  val groups: Collection<FoldingNodesGroup<Call>> get() = groupsByStart.values

  fun addGroup(group: FoldingNodesGroup<Call>) {
    groupsByStart[group.start] = group
  }

  fun groupStartingWithNode(node: CallTreeNode<*>): FoldingNodesGroup<Call>? = groupsByStart[node]
}
