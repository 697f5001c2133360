/*
 * Maps any diff call tree node to a new Diff callees list builder, ignoring the node itself.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.DiffCallTreeNode

object CalleesDiffBuilderFactory : (DiffCallTreeNode<*>) -> CalleesListModelBuilder<*, *, *> {
  override fun invoke(node: DiffCallTreeNode<*>): CalleesListModelBuilder<*, *, *> {
    return CalleesListModelBuilder.Diff()
  }
}
