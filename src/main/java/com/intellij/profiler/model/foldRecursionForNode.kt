/*
 * Folds a node's recursion by asking the tree model for the merged tree of the node's call.
 */
package com.intellij.profiler.model

/**
 * The model of [node]'s call with its recursive calls folded into the outermost one, and how many calls were folded;
 * null when the call does not recurse.
 */
fun <Call : Any> foldRecursionForNode(model: RichCallTreeModel<Call>, node: CallTreeNode<out Call>): FoldedRecursionModel<Call>? {
  // A node without data, such as the root, has no call to fold.
  val call = node.data?.call ?: return null
  // A merged tree that is not the recursive kind means the call does not recurse.
  val merged = model.mergedCallTree(call) as? MergedCallTree.Recursive<Call> ?: return null
  return FoldedRecursionModel(merged.recursionCount, createRichCallTreeModel(merged.folded))
}
