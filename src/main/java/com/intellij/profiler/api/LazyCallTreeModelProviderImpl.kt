/*
 * Builds the call tree model with a plain builder that reports no progress.
 */
package com.intellij.profiler.api

import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

/**
 * Builds the model with [builder] on first use.
 */
class LazyCallTreeModelProviderImpl(private val builder: () -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>) : LazyCallTreeModelProvider() {
  override fun buildModelOnce(): Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> = builder()
}
