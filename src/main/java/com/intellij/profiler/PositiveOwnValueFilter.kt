/*
 * Predicate that keeps pairs whose Long is strictly positive and drops zero and negative values.
 */
package com.intellij.profiler

internal object PositiveOwnValueFilter: (Pair<BaseCallTreeBuilder.MyTreeNode<*>, Long>) -> Boolean {
  override fun invoke(it: Pair<BaseCallTreeBuilder.MyTreeNode<*>, Long>) = it.second > 0
}
