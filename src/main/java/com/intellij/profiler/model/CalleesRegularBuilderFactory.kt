/*
 * Returns a fresh Regular callees list builder for any call tree node; the node is unused.
 */
package com.intellij.profiler.model

object CalleesRegularBuilderFactory : (CallTreeNode<*>) -> CalleesListModelBuilder<*, *, *> {
  override fun invoke(node: CallTreeNode<*>): CalleesListModelBuilder<*, *, *> {
    return CalleesListModelBuilder.Regular<Any?>()
  }
}
