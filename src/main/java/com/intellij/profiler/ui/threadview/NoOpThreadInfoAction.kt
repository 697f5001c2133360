package com.intellij.profiler.ui.threadview

import com.intellij.profiler.model.ThreadInfo

/**
 * Action on a thread that does nothing
 */
internal object NoOpThreadInfoAction : (ThreadInfo) -> Unit {
  /**
   * Deliberately empty, so invoking it on any thread has no effect.
   */
  override fun invoke(it: ThreadInfo) {}
}
