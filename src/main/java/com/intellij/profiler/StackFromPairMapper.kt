/*
 * Turns a node and its own value into a Stack for the given thread.
 */
package com.intellij.profiler

import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.parentsIterable

internal class StackFromPairMapper(private val thread: ThreadInfo): (Pair<BaseCallTreeBuilder.MyTreeNode<*>, Long>) -> Stack<*> {
  override fun invoke(pair: Pair<BaseCallTreeBuilder.MyTreeNode<*>, Long>): Stack<*> {
    val (n, ownValue) = pair
    // The parents' calls are reversed and the node's own call is appended last, then any null
    // calls are dropped.
    return Stack(thread, (n.parentsIterable().map(CallSelector).reversed() + n._call).filterNotNull(), ownValue)
  }
}
