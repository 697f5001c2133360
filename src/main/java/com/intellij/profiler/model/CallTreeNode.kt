/*
 * Call tree nodes whose data pairs a call with its value; children and parent are narrowed to call
 * tree nodes so a whole tree stays typed by its call.
 */
package com.intellij.profiler.model

/**
 * A node of a call tree: its data is the call and its total value; the root has no data.
 */
interface CallTreeNode<Call> : TreeNode<CallWithValue<Call>> {
  override val children: List<CallTreeNode<Call>>
  override val parent: CallTreeNode<Call>?

  companion object {
    /** A root with no data and no children. */
    fun <Call : com.intellij.profiler.api.BaseCallStackElement> empty(): CallTreeNode<Call> = EmptyCallTreeNode()
  }
}
