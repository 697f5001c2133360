// Stand-in for the IDE platform's Promises
package org.jetbrains.concurrency

object Promises {
  @JvmStatic fun <T> rejectedPromise(error: Throwable): Promise<T> = AsyncPromise<T>().also { it.setError(error) }
  @JvmStatic fun <T> rejectedPromise(error: String): Promise<T> = rejectedPromise(RuntimeException(error))
  @JvmStatic fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }
}
