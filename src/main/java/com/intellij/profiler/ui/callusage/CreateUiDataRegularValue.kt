/*
 * Builds a Regular UI value from a visible node view and the tree model's toggled fraction.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode

internal class CreateUiDataRegularValue(
  private val uiNodeView: UIVisibleCallTreeNode<BaseCallStackElement>,
  private val treeModel: MainCallTreeUIModel,
) : (CallTreeNode<out BaseCallStackElement>) -> CallUsageTreeCellRenderer.TreeNodeUIValue {
  /**
   * The result comes only from the view and model given at construction; the callTreeNode argument
   * is not read.
   */
  override fun invoke(callTreeNode: CallTreeNode<out BaseCallStackElement>): CallUsageTreeCellRenderer.TreeNodeUIValue =
    CallUsageTreeCellRenderer.TreeNodeUIValue.Regular(
      uiNodeView.value,
      uiNodeView.fractionOfParentCall,
      uiNodeView.fractionOfAllCalls,
      treeModel.treeNodeToggledViewFraction(uiNodeView)
    )
}
