// Stand-in for the IDE platform's AsyncPromise (a promise completed by setResult/setError)
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.Function

open class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  override val state: Promise.State
    get() = when {
      !future.isDone -> Promise.State.PENDING
      future.isCompletedExceptionally -> Promise.State.REJECTED
      else -> Promise.State.SUCCEEDED
    }

  fun setResult(t: T?) { @Suppress("UNCHECKED_CAST") future.complete(t as T) }
  /**
   * No logging happens here; the platform's AsyncPromise logs a rejection that has no error
   * handler.
   */
  fun setError(error: Throwable): Boolean = future.completeExceptionally(error)
  /**
   * The platform rejects with its own message error here, not with a plain RuntimeException.
   */
  fun setError(error: String): Boolean = setError(RuntimeException(error))

  override fun onSuccess(handler: Consumer<in T>): Promise<T> = apply { future.thenAccept { handler.accept(it) } }
  override fun onError(errorHandler: Consumer<in Throwable>): Promise<T> = apply {
    future.exceptionally { e -> errorHandler.accept(if (e is java.util.concurrent.CompletionException) e.cause ?: e else e); null }
  }
  override fun onProcessed(processed: Consumer<in T?>): Promise<T> = apply { future.whenComplete { v, _ -> processed.accept(v) } }
  override fun <SUB_RESULT> then(done: Function<in T, out SUB_RESULT>): Promise<SUB_RESULT> {
    val result = AsyncPromise<SUB_RESULT>()
    future.whenComplete { v, e -> if (e != null) result.setError(e.cause ?: e) else runCatching { done.apply(v) }.fold({ result.setResult(it) }, { result.setError(it) }) }
    return result
  }
  override fun blockingGet(timeout: Int, timeUnit: TimeUnit): T? = try {
    future.get(timeout.toLong(), timeUnit)
  } catch (e: ExecutionException) {
    throw e.cause ?: e
  }
}
