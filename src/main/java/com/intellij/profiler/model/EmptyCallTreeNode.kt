/*
 * Call-tree node with no data, no parent and no children, at depth zero.
 */
package com.intellij.profiler.model

import com.intellij.profiler.api.BaseCallStackElement

internal class EmptyCallTreeNode<ElementType : BaseCallStackElement> : CallTreeNode<ElementType> {
  override val data: CallWithValue<ElementType>? = null
  override val depth = 0
  override val children = emptyList<CallTreeNode<ElementType>>()
  override val parent: CallTreeNode<ElementType>? = null
}
