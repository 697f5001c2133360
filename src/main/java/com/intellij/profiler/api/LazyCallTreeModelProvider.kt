package com.intellij.profiler.api

import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

/**
 * Lazy realization of [CallTreeModelProvider].
 * Method [buildModelOnce] builds the model only once.
 */
abstract class LazyCallTreeModelProvider: CallTreeModelProvider {
  abstract fun buildModelOnce(): Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>

  /**
   * Built on first access and then reused; buildModelOnce is never called again for this instance.
   */
  final override val model: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> by lazy {
    buildModelOnce()
  }
}
