/*
 * Proxy nodes form a transformed view over a base tree; each keeps its base node and the factory
 * that built the view, and its tree links are proxies too.
 */
package com.intellij.profiler.model

/**
 * A node that shows another tree's node ([baseNode]) in a transformed tree made by [factory].
 */
interface ProxyCallTreeNode<T> : CallTreeNode<T> {
  val baseNode: CallTreeNode<T>
  val factory: ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>
  override val children: List<ProxyCallTreeNode<T>>
  override val parent: ProxyCallTreeNode<T>?
}
