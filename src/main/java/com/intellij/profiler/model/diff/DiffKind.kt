/*
 * Classifies a node of a diff between a baseline and a current call tree as added, removed or
 * changed, and builds its DiffCallWithValue. Each subclass takes the call, baseline value, new
 * value and depth from its input nodes, using zero for the missing side.
 */
package com.intellij.profiler.model.diff

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue

/**
 * Kind of the diff node: added, removed or changed.
 */
sealed class DiffKind<Call: Any> private constructor(
  delegateCall: Call?,
  oldValue: Long,
  newValue: Long,
  val depth: Int
) {
  /**
   * Null for a node without a call, such as a root; Removed with value 7 gives baseline 7, new 0,
   * so value 0 - 7 = -7.
   */
  val data = delegateCall?.let { call -> DiffCallWithValue(call, oldValue, newValue) }

  class Added<Call: Any>(newNode: CallTreeNode<out Call>) : DiffKind<Call>(
    newNode.data?.call,
    0,
    newNode.data?.value ?: 0,
    newNode.depth
  )

  /**
   * Depth comes from the baseline node; the checks below require it to equal the new node's depth.
   */
  class Changed<Call: Any>(
    oldNode: CallTreeNode<out Call>,
    newNode: CallTreeNode<out Call>,
    call: Call? = oldNode.data?.call
  ) : DiffKind<Call>(
    call,
    oldNode.data?.value ?: 0,
    newNode.data?.value ?: 0,
    oldNode.depth
  ) {
    init {
      require((oldNode.data == null) == (newNode.data == null)) {
        "One node is a root, while other is not (baseline: $oldNode, current: $newNode)"
      }
      require(oldNode.depth == newNode.depth) {
        "Nodes must not have different depth; got ${oldNode.depth} and ${newNode.depth}"
      }
      val oldData = oldNode.data
      val newData = newNode.data
      require(oldData == null || newData == null || oldData.call == newData.call) {
        "Different calls for the same diff node: ${oldData?.call} and ${newData?.call}"
      }
    }
  }

  class Removed<Call: Any>(oldNode: CallTreeNode<out Call>) : DiffKind<Call>(
    oldNode.data?.call,
    oldNode.data?.value ?: 0,
    0,
    oldNode.depth
  )
}
