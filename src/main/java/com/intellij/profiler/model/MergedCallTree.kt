package com.intellij.profiler.model

/**
 * A tree of methods in which child nodes contain ALL their parent nodes occurrences as their subtrees.
 * Hence,  if a method was called by two different methods (in different sub trees),
 * its merged children node would have these two parent's merged trees as its subtree.
 */
sealed class MergedCallTree<Call> : CallTree<Call> {
  /**
   * Plain merge, used when no recursion needs folding.
   */
  data class NotRecursive<Call> internal constructor(val root: CallTreeNode<out Call>) : MergedCallTree<Call>()

  /**
   * Keeps both the unfolded and the folded form of the recursive tree, with the count of recursive
   * calls.
   */
  data class Recursive<Call> internal constructor(
    val unfolded: CallTreeNode<out Call>,
    val folded: CallTreeNode<out Call>,
    val recursionCount: Int
  ) : MergedCallTree<Call>()
}
