// Stand-in for the IDE platform's AppExecutorUtil: the application pool and bounded executors over a backend.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AppExecutorUtil {
  private val appPool: ExecutorService by lazy { Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } } }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = appPool

  /** At most [maxThreads] tasks of this executor run at once; [backendExecutor] is the pool the platform would share. */
  @JvmStatic
  fun createBoundedApplicationPoolExecutor(name: String, backendExecutor: ExecutorService, maxThreads: Int): ExecutorService =
    ThreadPoolExecutor(maxThreads, maxThreads, 1, TimeUnit.MINUTES, LinkedBlockingQueue()) { r -> Thread(r, name).apply { isDaemon = true } }
      .apply { allowCoreThreadTimeOut(true) }
}
