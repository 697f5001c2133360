/*
 * Rebuilds a call tree by passing each node's call through a user function that may turn one call
 * into several calls. The precondition accepts only a root node, one with no parent and depth 0.
 * Children are visited in their stored order. Each mapped node is attached under its
 * already-mapped parent in postProcess, so parents must be mapped before their children.
 */
package com.intellij.profiler

import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.Transformation
import com.intellij.profiler.model.TreeTransformer

class CallTreeTransformer<T : Any>(private val transformer: (T) -> Transformation<T>) :
  TreeTransformer<CallWithValue<T>, BaseCallTreeBuilder.MyTreeNode<T>, CallWithValue<T>, BaseCallTreeBuilder.MyTreeNode<T>> {
  override fun preConditionChecker(node: BaseCallTreeBuilder.MyTreeNode<T>): Boolean {
    return node.parent == null && node.depth == 0
  }

  override fun children(node: BaseCallTreeBuilder.MyTreeNode<T>): List<BaseCallTreeBuilder.MyTreeNode<T>> {
    return node.children
  }

  /**
   * Example: a call at depth 2 that expands into three calls yields nodes at depths 2, 3 and 4,
   * and all three keep the original node's value.
   */
  override fun transform(node: BaseCallTreeBuilder.MyTreeNode<T>): Transformation<BaseCallTreeBuilder.MyTreeNode<T>> {
    // A node without a call is copied as a single node with the same value and depth.
    if (node._call == null) {
      return Transformation.Single(BaseCallTreeBuilder.MyTreeNode(null, node.value, node.depth))
    }

    // each produced call goes one level deeper than the previous one
    val treeNodes = transformer(node._call!!).list.mapIndexed { i, r -> BaseCallTreeBuilder.MyTreeNode(r, node.value, node.depth + i) }
    return Transformation.ListOf(treeNodes)
  }

  /**
   * The mapped node is appended to the parent's children, so sibling order follows the order of
   * the postProcess calls.
   */
  override fun postProcess(alreadyMappedParent: BaseCallTreeBuilder.MyTreeNode<T>, node: BaseCallTreeBuilder.MyTreeNode<T>) {
    alreadyMappedParent.addChild(node)
  }
}
