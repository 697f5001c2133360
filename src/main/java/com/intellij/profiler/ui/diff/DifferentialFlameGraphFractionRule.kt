package com.intellij.profiler.ui.diff

import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode

/**
 * The root width is cached per rule instance, so a rule should not be reused across trees whose
 * roots differ.
 */
abstract class DifferentialFlameGraphFractionRule {
  protected var cachedRootValue: Long? = null

  abstract fun shouldBeVisible(node: DiffCallTreeNode<*>): Boolean

  /**
   * Returns firstNode's width as a share of secondNode's; a zero width for secondNode gives NaN or
   * Infinity, not an exception.
   */
  open fun getFraction(firstNode: DiffCallTreeNode<*>, secondNode: DiffCallTreeNode<*>): Double {
    val a = getWidth(firstNode).toDouble()
    // A node with no parent is a root; its width is computed once and then read from the cache.
    val b = if (secondNode.parent == null) cachedRootValue ?: getWidth(secondNode).also { cachedRootValue = it } else getWidth(secondNode)
    return a / b
  }

  open fun getFraction(firstNode: CommonTransformationsProxyCallTreeNode<*>, secondNode: CommonTransformationsProxyCallTreeNode<*>): Double {
    val a = getWidth(firstNode).toDouble()
    // Proxy nodes are checked for rootness through their base node, and share the same cache as
    // the plain overload.
    val b = if (secondNode.baseNode.parent == null) cachedRootValue ?: getWidth(secondNode).also { cachedRootValue = it } else getWidth(secondNode)
    return a / b
  }

  protected abstract fun getWidth(node: DiffCallTreeNode<*>): Long

  protected abstract fun getWidth(node: CommonTransformationsProxyCallTreeNode<*>): Long

  /**
   * Retrieves the value of the given DiffCallTreeNode, using the cached root value if the node is a root node.
   * If the node is not a root node, the provided getValue function is used to calculate the value.
   *
   * @param node The DiffCallTreeNode for which the value needs to be retrieved.
   * @param getValue A lambda function that calculates the value of the node. By default, it is set to use the getWidth(node) function.
   * @return The value of the node as a Long.
   */
  protected fun getMaybeCachedValue(
    node: DiffCallTreeNode<*>,
    getValue: (DiffCallTreeNode<*>) -> Long = { getWidth(it) }
  ): Long {
    // Whichever getValue runs first for a root fills the cache, and later calls with another
    // getValue still get that cached value.
    return if (node.parent == null) cachedRootValue ?: getValue(node).also { cachedRootValue = it } else getValue(node)
  }

  protected fun getMaybeCachedValue(
    node: CommonTransformationsProxyCallTreeNode<*>,
    getValue: (CommonTransformationsProxyCallTreeNode<*>) -> Long = { getWidth(it) }
  ): Long {
    return if (node.baseNode.parent == null) cachedRootValue ?: getValue(node).also { cachedRootValue = it } else getValue(node)
  }

}
