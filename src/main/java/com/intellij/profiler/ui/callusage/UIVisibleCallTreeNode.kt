/*
 * Holds one call tree node as shown on the UI: the call, its displayed figures and two deprecated
 * fields kept only to rebuild a possibly wrapped CallTreeNode for older callers. As a data class,
 * its equality also compares those two private fields.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.model.CallTreeNode

/** Class representing CallTreeNode or its wrapper in a model shown on the UI. */
data class UIVisibleCallTreeNode<Call : Any> (
  val call: Call?,
  val uiInfo: UIVisibleCallTreeNodeInfo,
  @Deprecated("only used in `getMaybeWrappedVisibleTreeNode()`")
  private val proxyWrapper: UIVisibleCallTreeModel.ProxyNodeWrapper<Call>?,
  @Deprecated("only used in `getMaybeWrappedVisibleTreeNode()`")
  private val baseDataNode: CallTreeNode<out Call>
) {

  /**
   * Copied from uiInfo once, at construction.
   */
  val value: Long = uiInfo.value

  val fractionOfParentCall: Double = uiInfo.fractionOfParentCall

  val fractionOfAllCalls: Double = uiInfo.fractionOfAllCalls

  /**
   * Returns the wrapper's result of wrapping baseDataNode when proxyWrapper is set and the result
   * is non-null, otherwise baseDataNode itself, both cast unchecked.
   */
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  @Deprecated("DO NOT USE THIS METHOD. This method is used only for compatibility with old code.")
  fun getMaybeWrappedVisibleTreeNode(): CallTreeNode<Call> =
    proxyWrapper?.doWrap(baseDataNode) as CallTreeNode<Call>? ?: baseDataNode as CallTreeNode<Call>

}
