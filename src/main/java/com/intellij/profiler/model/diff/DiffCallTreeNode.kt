package com.intellij.profiler.model.diff

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallTreeNodeWithCompactChildren

/**
 * Node of a diff call tree; its data and depth are taken from [diffKind].
 */
class DiffCallTreeNode<Call: Any>(private val diffKind: DiffKind<Call>) :
  CallTreeNodeWithCompactChildren<Call, DiffCallTreeNode<Call>>() {

  override var parent: DiffCallTreeNode<Call>? = null

  override fun typedEmptyArray(): Array<DiffCallTreeNode<Call>> = emptyArray()

  /**
   * Null for a root node, because DiffKind builds data only when the node has a call.
   */
  override val data: DiffCallWithValue<Call>? get() = diffKind.data

  override val depth: Int get() = diffKind.depth
}
