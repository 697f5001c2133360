// Stand-in for the IDE platform's Processors: ready-made processors.
package com.intellij.util

import com.intellij.openapi.progress.ProgressManager

object Processors {
  /** Adds every item to [collection], checking for cancellation; never stops. */
  @JvmStatic
  fun <T> cancelableCollectProcessor(collection: MutableCollection<in T>): Processor<T> = Processor {
    ProgressManager.checkCanceled()
    collection.add(it)
    true
  }
}
