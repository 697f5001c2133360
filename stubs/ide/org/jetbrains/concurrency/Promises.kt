// Stand-in for the IDE platform's Promises
package org.jetbrains.concurrency

object Promises {
  @JvmStatic fun <T> rejectedPromise(error: Throwable): Promise<T> = AsyncPromise<T>().also { it.setError(error) }
  /**
   * This rejects with a plain RuntimeException, where the platform uses its message error.
   */
  @JvmStatic fun <T> rejectedPromise(error: String): Promise<T> = rejectedPromise(RuntimeException(error))
  @JvmStatic fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }
  /** Resolved (with null) when [callback] is done, failed with its error when it is rejected. */
  @JvmStatic fun toPromise(callback: com.intellij.openapi.util.ActionCallback): Promise<Any?> = AsyncPromise<Any?>().also { promise ->
    callback.doWhenDone { promise.setResult(null) }.doWhenRejected { promise.setError(it ?: "rejected") }
  }
}
