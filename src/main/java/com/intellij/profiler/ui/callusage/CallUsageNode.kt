package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.parentsIterable

val MODEL_ROOT = DataKey.create<CallTreeNode<BaseCallStackElement>>("profiler.current.model.root")
val SELECTED_CALL_USAGE = DataKey.create<CallTreeNode<BaseCallStackElement>>("profiler.selected.usage.node")

val settings: CommonProfilerUISettings get() = CommonProfilerUISettings.getInstance()

/** A node of the call tree views. */
typealias CallUsageNode = CallTreeNode<BaseCallStackElement>

/** Parents are walked up to the tree's root, which carries no call and is left out. */
fun defaultUntilPredicate(node: CallTreeNode<out BaseCallStackElement>): Boolean = node.data != null

/**
 * Takes elements of parentsIterable() until the first one failing the predicate, then returns them
 * as a reversed view of that list.
 */
fun CallTreeNode<out BaseCallStackElement>.traverseParents(
  untilPredicate: (CallTreeNode<out BaseCallStackElement>) -> Boolean = ::defaultUntilPredicate
): List<CallTreeNode<BaseCallStackElement>> =
  @Suppress("UNCHECKED_CAST") (parentsIterable().takeWhile(untilPredicate).toMutableList().asReversed() as List<CallTreeNode<BaseCallStackElement>>)
