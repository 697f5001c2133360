package com.intellij.profiler.ui.threadview

import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.JVMThread
import com.intellij.profiler.model.NativeThread

/**
 * Puts merged threads first, then JVM threads, then native threads, then the rest
 */
internal object BaseOrderSelector : (UIVisibleThreadInfo) -> Int {
  /**
   * Branches are tested in order, so a value matching several types takes the first, lowest rank;
   * unlisted types share rank 3.
   */
  override fun invoke(it: UIVisibleThreadInfo): Int =
    when (it.threadInfo) {
      is AllThreadsMerged -> 0
      is JVMThread -> 1
      is NativeThread -> 2
      else -> 3
    }
}
