/*
 * Provides the call tree models of a snapshot, one per thread.
 */
package com.intellij.profiler.api

import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

/**
 * Gives the per-thread call tree models of a snapshot.
 */
interface CallTreeModelProvider {
  val model: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
}
