/*
 * Factories build proxy nodes for one transformed view and can report the chain of factories
 * stacked beneath them.
 */
package com.intellij.profiler.model

/**
 * Wraps base nodes into proxies of one transformed tree.
 */
interface ProxyCallTreeNodeFactory<T, out N : ProxyCallTreeNode<T>> {
  fun wrap(baseNode: CallTreeNode<out T>): N

  /** The factories this one was stacked on, outermost first, this one last. */
  fun inheritedFactoriesList(): List<ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>>
}
