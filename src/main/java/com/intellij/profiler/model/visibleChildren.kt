package com.intellij.profiler.model

/** The children a view shows under [node]: for a folded group node these are the children of the group's end. */
fun <Call> visibleChildren(node: CallTreeNode<out Call>): List<CallTreeNode<out Call>> = node.children
