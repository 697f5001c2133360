/*
 * Keeps only the latest computation live: each updateAsync cancels the previous indicator, runs
 * the new work on the executor and completes its promise on the EDT.
 */
package com.intellij.profiler.ui.concurrency

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

/**
 * Runs computations on [executor] and delivers their results on the EDT. A new update cancels the one still running,
 * whose promise then never succeeds.
 */
class EdtWorker(private val executor: Executor) {
  private var current: ProgressIndicator? = null

  fun <T> updateAsync(computation: (ProgressIndicator) -> T): Promise<T> {
    val promise = AsyncPromise<T>()
    val indicator = EmptyProgressIndicator()
    // The swap is locked so that concurrent callers each cancel whatever was current before them.
    synchronized(this) {
      current?.cancel()
      current = indicator
    }
    executor.execute {
      try {
        val result = computation(indicator)
        // Throws ProcessCanceledException if a newer update arrived during the computation,
        // sending it to the error branch.
        indicator.checkCanceled()
        SwingUtilities.invokeLater {
          // Checked again on the EDT, since cancellation can land after the computation finished.
          if (!indicator.isCanceled) promise.setResult(result) else promise.setError(ProcessCanceledException())
        }
      }
      catch (e: Throwable) {
        SwingUtilities.invokeLater { promise.setError(e) }
      }
    }
    return promise
  }
}
