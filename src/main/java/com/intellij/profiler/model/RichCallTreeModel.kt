/*
 * Declares a call tree model that derives further views from one tree: back-trace and merged
 * trees, callee lists, and reduced models made by taking, excluding or focusing on subtrees and
 * calls.
 */
package com.intellij.profiler.model

interface RichCallTreeModel<Call> : CallTree<Call> {
  val callTree: CallTreeNode<Call>

  fun isEmpty(): Boolean

  fun mergedBackTraceTree(call: Call): BackTracesCallTree<Call>?

  fun getAllUsages(call: Call): List<CallWithValue<Call>>?

  fun mergedCallTree(call: Call): MergedCallTree<Call>?

  fun calleesList(node: CallTreeNode<out Call>): CalleesListModel<Call, CalleesListItem<Call>>

  fun calleesList(call: Call): CalleesListModel<Call, CalleesListItem<Call>>

  fun allCalleesList(): CalleesListModel<Call, CalleesListItem<Call>>

  fun subTree(node: CallTreeNode<out Call>): RichCallTreeModel<Call>

  /**
   * The path variants return a nullable model, unlike the node variants, so callers must handle
   * null.
   */
  fun subTree(pathToNode: List<Call>): RichCallTreeModel<Call>?

  fun excludeSubTree(node: CallTreeNode<out Call>): RichCallTreeModel<Call>

  fun excludeSubTree(pathToNode: List<Call>): RichCallTreeModel<Call>?

  fun excludeCall(call: Call): RichCallTreeModel<Call>

  fun focusOnCall(call: Call): RichCallTreeModel<Call>?

  fun recursionCount(node: CallTreeNode<out Call>): Int
}
