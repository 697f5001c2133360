/*
 * Holds a tree node, a mutable cursor into its grouped node lists, and those lists.
 */
package com.intellij.profiler

data class StackFrame(val node: BaseCallTreeBuilder.MyTreeNode<*>, var nextGroupedChild: Int, val groupedOriginal: List<KLinkedList<BaseCallTreeBuilder.MyTreeNode<*>>>)
