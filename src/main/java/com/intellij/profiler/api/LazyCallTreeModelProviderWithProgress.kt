/*
 * Builds the call tree model with a builder that takes a progress indicator. installIndicator
 * should be called before the first build; otherwise the builder gets an EmptyProgressIndicator.
 */
package com.intellij.profiler.api

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

/**
 * Builds the model on first use, reporting to the indicator installed before.
 */
class LazyCallTreeModelProviderWithProgress(
  private val builder: (ProgressIndicator) -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>,
) : LazyCallTreeModelProvider() {
  /**
   * Volatile, so an indicator installed on one thread is seen by the thread doing the build.
   */
  @Volatile private var indicator: ProgressIndicator = EmptyProgressIndicator()

  fun installIndicator(indicator: ProgressIndicator) {
    this.indicator = indicator
  }

  override fun buildModelOnce(): Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> = builder(indicator)
}
