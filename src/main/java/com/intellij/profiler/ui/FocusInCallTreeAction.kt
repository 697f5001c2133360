/*
 * Reveals a call tree node in the call tree tab. It builds the node's root-to-node path from the
 * tree's model, expands only the parent path while expansion events are suppressed, then selects
 * the node and brings the call tree tab forward.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.statistics.FusAwareTreeExpansionListener
import com.intellij.profiler.ui.callusage.MainCallTreeUIModel
import com.intellij.util.ui.tree.TreeUtil

import javax.swing.tree.TreePath

class FocusInCallTreeAction(dataSupplier: (AnActionEvent) -> CallTreeNode<out BaseCallStackElement>,
                            private val owner: MainCallTreeDataComponent,
                            tab: CommonProfilerTabNameWithId
) : MainCallTreeDataComponent.FocusInActionBase<CallTreeNode<out BaseCallStackElement>>(dataSupplier, tab as ProfilerTabComponentNameWithId) {

  override fun doFocus(element: CallTreeNode<out BaseCallStackElement>) {
    val callTree = owner.currentState.callTree

    // The cast requires the current tree's model to be a MainCallTreeUIModel; any other model
    // throws ClassCastException here.
    val treePath = TreePath((callTree.model as MainCallTreeUIModel).getPathFromRootToNode(@Suppress("UNCHECKED_CAST") (element as CallTreeNode<BaseCallStackElement>)).toTypedArray())

    FusAwareTreeExpansionListener.underSuppressedExpansion(callTree) {
      val parentTreePath = treePath.parentPath
      // Only the parent is expanded, without cascading, so the target row becomes visible while
      // its own subtree stays as it was.
      CascadeExpansion.expandPathWithoutCascade(callTree, parentTreePath)
    }

    TreeUtil.selectPath(callTree, treePath)
    owner.tabsPanel.select(owner.callTreeTab.tab, true)
  }
}
