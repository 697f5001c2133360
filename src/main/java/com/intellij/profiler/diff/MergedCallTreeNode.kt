/*
 * Presents several matching call tree nodes as one. The call, depth and parent come from
 * representative, and the value is summaryValue. The children are all of sameNodes' children
 * concatenated and are recomputed on each access.
 */
package com.intellij.profiler.diff

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValueImpl

class MergedCallTreeNode(private val representative: CallTreeNode<BaseCallStackElement>,
                         private val summaryValue: Long,
                         private val sameNodes: List<CallTreeNode<BaseCallStackElement>>)
  : CallTreeNode<BaseCallStackElement> {
  override val data: CallWithValueImpl<BaseCallStackElement>
    get() = CallWithValueImpl(representative.data!!.call, summaryValue)

  override val depth: Int
    get() = representative.depth

  override val children: List<CallTreeNode<BaseCallStackElement>> get() {
    // Two nodes with 2 and 3 children give 5 children.
    return sameNodes.flatMap { it.children }
  }

  override val parent: CallTreeNode<BaseCallStackElement>?
    get() = representative.parent
}
