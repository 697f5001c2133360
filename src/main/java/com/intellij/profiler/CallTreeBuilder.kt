/*
 * Declares a builder contract that yields per-thread call trees, the raw stacks behind them, and
 * the metric their values use.
 */
package com.intellij.profiler

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.ThreadInfo

interface CallTreeBuilder<ElementType> {
  val isEmpty: Boolean
  val metric: ValueMetric
  fun buildCallTree(): Map<ThreadInfo, CallTreeNode<ElementType>>
  val allStacks: Iterable<Stack<ElementType>>
}
