/*
 * Pairs a map from each call to a list of call-tree nodes with an integer count per node.
 */
package com.intellij.profiler.model

import it.unimi.dsi.fastutil.objects.Object2IntMap

data class InnerMapStructures<Call : Any>(
  val horizontalMap: Map<Call, List<CallTreeNode<Call>>>,
  val recursionCountMap: Object2IntMap<CallTreeNode<Call>>
)
