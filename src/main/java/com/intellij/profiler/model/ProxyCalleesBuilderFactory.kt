/*
 * Chooses a callees builder for a proxy node by handing its base node to the regular or diff proxy
 * factory, whichever fits that node.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.produceDiffDependentValue

object ProxyCalleesBuilderFactory : (ProxyCallTreeNode<*>) -> CalleesListModelBuilder<*, *, *> {
  override fun invoke(node: ProxyCallTreeNode<*>): CalleesListModelBuilder<*, *, *> {
    val actualNode = node.baseNode
    return (actualNode as CallTreeNode<Any>).produceDiffDependentValue(ProxyRegularBuilderFactory, ProxyDiffBuilderFactory)
  }

}
