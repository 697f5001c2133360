package com.intellij.profiler.ui.callusage

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel

/**
 * The callee list of [node] for the list under the call tree, taken from the component's cache when it was computed
 * before; an empty list without a node or a model.
 */
internal fun bottomCalleesListData(
  node: CallTreeNode<out BaseCallStackElement>?,
  component: CallTreeComponent,
): (ProgressIndicator) -> CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>> = {
  component.lastCalleesListNode = node
  val model = component.model
  @Suppress("UNCHECKED_CAST")
  if (node == null || model == null) CalleesListModel.empty()
  else component.calleesListCache.getOrPut(node as CallTreeNode<BaseCallStackElement>) { model.calleesList(node) }
}
