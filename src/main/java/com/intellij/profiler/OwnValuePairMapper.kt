/*
 * Pairs a tree node with the own value that the builder computes for it, as a Long.
 */
package com.intellij.profiler

internal class OwnValuePairMapper(private val builder: BaseCallTreeBuilder<*>):
  (BaseCallTreeBuilder.MyTreeNode<*>) -> Pair<BaseCallTreeBuilder.MyTreeNode<*>, Long> {

  override fun invoke(it: BaseCallTreeBuilder.MyTreeNode<*>) =
    it to builder.ownValue(it)
}
