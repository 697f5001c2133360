// Stand-in for the IDE platform's Promise (a value computed later)
package org.jetbrains.concurrency

import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.Function

/**
 * This stub lacks the platform Promise's thenAsync and processed.
 */
interface Promise<T> {
  enum class State { PENDING, SUCCEEDED, REJECTED }

  val state: State
  fun onSuccess(handler: Consumer<in T>): Promise<T>
  fun onError(errorHandler: Consumer<in Throwable>): Promise<T>
  fun onProcessed(processed: Consumer<in T?>): Promise<T>
  fun <SUB_RESULT> then(done: Function<in T, out SUB_RESULT>): Promise<SUB_RESULT>
  fun blockingGet(timeout: Int, timeUnit: TimeUnit): T?
  fun isSucceeded(): Boolean = state == State.SUCCEEDED
}
