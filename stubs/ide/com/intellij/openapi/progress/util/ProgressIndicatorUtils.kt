// Stand-in for the IDE platform's ProgressIndicatorUtils: waiting on a future while honouring cancellation.
package com.intellij.openapi.progress.util

import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object ProgressIndicatorUtils {
  /** Waits until [condition] holds, checking the current progress for cancellation in between. */
  @JvmStatic
  fun awaitWithCheckCanceled(condition: () -> Boolean) {
    while (!condition()) {
      com.intellij.openapi.progress.ProgressManager.checkCanceled()
      Thread.sleep(10)
    }
  }

  /** Takes [lock], checking the current progress for cancellation while it waits. */
  @JvmStatic
  fun awaitWithCheckCanceled(lock: java.util.concurrent.locks.Lock) {
    while (!lock.tryLock(10, TimeUnit.MILLISECONDS)) {
      com.intellij.openapi.progress.ProgressManager.checkCanceled()
    }
  }

  /** Waits for [future], checking [indicator] for cancellation; a failure of the future is rethrown as its cause. */
  @JvmStatic
  fun <T> awaitWithCheckCanceled(future: Future<T>, indicator: ProgressIndicator?): T {
    while (true) {
      indicator?.checkCanceled()
      try {
        return future.get(10, TimeUnit.MILLISECONDS)
      }
      catch (_: TimeoutException) {
      }
      catch (e: ExecutionException) {
        throw e.cause ?: e
      }
    }
  }
}
