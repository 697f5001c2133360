/*
 * Turns a diff tree node into a Diff UI value holding its baseline and new values; a node without
 * data yields zero for both.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.diff.DiffCallTreeNode

internal object CreateUiDataDiffValue : (DiffCallTreeNode<BaseCallStackElement>) -> CallUsageTreeCellRenderer.TreeNodeUIValue {
  override fun invoke(callTreeNode: DiffCallTreeNode<BaseCallStackElement>): CallUsageTreeCellRenderer.TreeNodeUIValue =
    CallUsageTreeCellRenderer.TreeNodeUIValue.Diff(callTreeNode.data?.baselineValue ?: 0L, callTreeNode.data?.newValue ?: 0L)
}
