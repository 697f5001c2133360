package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.parentsIterable

val MODEL_ROOT = DataKey.create<CallTreeNode<BaseCallStackElement>>("profiler.current.model.root")
val SELECTED_CALL_USAGE = DataKey.create<CallTreeNode<BaseCallStackElement>>("profiler.selected.usage.node")

fun getSettings(): CommonProfilerUISettings = CommonProfilerUISettings.getInstance()

/**
 * Takes elements of parentsIterable() until the first one failing the predicate, then returns them
 * as a reversed view of that list.
 */
fun CallTreeNode<out BaseCallStackElement>.traverseParents(
  untilPredicate: (CallTreeNode<out BaseCallStackElement>) -> Boolean = ::defaultUntilPredicate
): List<CallTreeNode<BaseCallStackElement>> = parentsIterable().takeWhile(untilPredicate).toMutableList().asReversed()
