/*
 * Returns a new DiffForProxy callees builder for any diff node; ProxyCalleesBuilderFactory uses it
 * as its diff choice.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.DiffCallTreeNode

object ProxyDiffBuilderFactory : (DiffCallTreeNode<*>) -> CalleesListModelBuilder<*, *, *> {
  override fun invoke(node: DiffCallTreeNode<*>): CalleesListModelBuilder<*, *, *> {
    return CalleesListModelBuilder.DiffForProxy()
  }
}
