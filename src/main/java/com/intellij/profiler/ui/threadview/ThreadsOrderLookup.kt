package com.intellij.profiler.ui.threadview

import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator

/**
 * Looks up the position of a thread in the threads order of the owner
 */
internal class ThreadsOrderLookup(private val owner: ThreadListComparator.KeepingSimilarThreadsClose): (UIVisibleThreadInfo) -> Int {
  override fun invoke(it: UIVisibleThreadInfo): Int {
    // getValue throws for a thread absent from threadsOrder, so every thread looked up must be in
    // that map.
    return owner.threadsOrder.getValue(it)
  }
}
