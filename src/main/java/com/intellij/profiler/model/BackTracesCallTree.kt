/*
 * A back-traces tree is either NotRecursive, with a single root, or Recursive, holding both
 * fromRoots and fromLeafs nodes.
 */
package com.intellij.profiler.model

sealed class BackTracesCallTree<Call> : CallTree<Call> {
  data class NotRecursive<Call>(val root: CallTreeNode<Call>) : BackTracesCallTree<Call>()
  data class Recursive<Call>(
    val fromRoots: CallTreeNode<Call>,
    val fromLeafs: CallTreeNode<Call>
  ) : BackTracesCallTree<Call>()
}
