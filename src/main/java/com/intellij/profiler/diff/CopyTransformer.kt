/*
 * Rebuilds a call tree as a tree of diff nodes. Every node is accepted and walked through its own
 * children. Each node is mapped one-to-one through the nodeTransform function given to the
 * constructor, and each result is attached under its already mapped parent.
 */
package com.intellij.profiler.diff

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.Transformation
import com.intellij.profiler.model.TreeTransformer
import com.intellij.profiler.model.diff.DiffCallTreeNode

class CopyTransformer(private val nodeTransform: (CallTreeNode<*>) -> DiffCallTreeNode<BaseCallStackElement>) :
  TreeTransformer<CallWithValue<out BaseCallStackElement>, CallTreeNode<*>, CallWithValue<BaseCallStackElement>, DiffCallTreeNode<BaseCallStackElement>> {
  /**
   * No node is filtered out.
   */
  override fun preConditionChecker(node: CallTreeNode<*>) = true

  override fun children(node: CallTreeNode<*>): List<CallTreeNode<*>> {
    return node.children
  }

  override fun transform(node: CallTreeNode<*>): Transformation<DiffCallTreeNode<BaseCallStackElement>> {
    return Transformation.Single(nodeTransform(node))
  }

  override fun postProcess(
    alreadyMappedParent: DiffCallTreeNode<BaseCallStackElement>,
    node: DiffCallTreeNode<BaseCallStackElement>
  ) {
    alreadyMappedParent.addChild(node)
  }

}
