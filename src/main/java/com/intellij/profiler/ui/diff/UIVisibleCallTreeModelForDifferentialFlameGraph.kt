/*
 * A visible call tree model for the differential flame graph that hides children and computes
 * fractions through whichever fraction rule was last set. Children from the base model are
 * filtered by the rule's shouldBeVisible. Both parent and root fractions go to the rule's
 * getFraction overload for the node's kind.
 */
package com.intellij.profiler.ui.diff

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.ProxyCallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeModel

class UIVisibleCallTreeModelForDifferentialFlameGraph(dataModelRoot: CallTreeNode<out BaseCallStackElement>)
  : UIVisibleCallTreeModel<BaseCallStackElement>(dataModelRoot) {

  /**
   * Must be set through updateFractionRule before children or fractions are asked for, or the
   * lateinit access throws.
   */
  private lateinit var myFractionRule: DifferentialFlameGraphFractionRule

  fun updateFractionRule(fractionRule: DifferentialFlameGraphFractionRule) {
    myFractionRule = fractionRule
  }

  override fun getDataModelBaseChildren(dataModelBaseNode: CallTreeNode<out BaseCallStackElement>)
    = super.getDataModelBaseChildren(dataModelBaseNode).filter { myFractionRule.shouldBeVisible(it as DiffCallTreeNode<*>) }

  override fun getFractionOfParent(thisNode: CallTreeNode<out BaseCallStackElement>,
                          parentNode: CallTreeNode<out BaseCallStackElement>) = getFraction(thisNode, parentNode)

  override fun getFractionOfRoot(thisNode: CallTreeNode<out BaseCallStackElement>,
                        rootNode: CallTreeNode<out BaseCallStackElement>) = getFraction(thisNode, rootNode)

  /**
   * Both nodes must be of the same kind, since otherNode is cast to match thisNode; a node that is
   * neither a diff node nor a proxy node is rejected.
   */
  private fun getFraction(thisNode: CallTreeNode<out BaseCallStackElement>,
                          otherNode: CallTreeNode<out BaseCallStackElement>) =
    when (thisNode) {
      is DiffCallTreeNode<*> -> myFractionRule.getFraction(thisNode, otherNode as DiffCallTreeNode<*>)
      is ProxyCallTreeNode<*> -> myFractionRule.getFraction(thisNode as CommonTransformationsProxyCallTreeNode<*>,
                                                            otherNode as CommonTransformationsProxyCallTreeNode<*>)
      else -> throw IllegalArgumentException("Here shouldn't be such nodes")
    }
}
