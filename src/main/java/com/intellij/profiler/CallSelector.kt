/*
 * Function object that returns a tree node's _call, which may be null.
 */
package com.intellij.profiler

internal object CallSelector: (BaseCallTreeBuilder.MyTreeNode<*>) -> Any? {
  override fun invoke(it: BaseCallTreeBuilder.MyTreeNode<*>) = it._call
}
