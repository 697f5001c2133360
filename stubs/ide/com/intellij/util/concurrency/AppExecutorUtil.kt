// Stand-in for the IDE platform's AppExecutorUtil
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val scheduled: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { r -> Thread(r, "AppScheduledExecutor").apply { isDaemon = true } }
  private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "AppPool").apply { isDaemon = true } }

  @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduled
  @JvmStatic fun getAppExecutorService(): ExecutorService = pool
  /**
   * Each call gets its own fixed pool of daemon threads, and the overload below ignores
   * backendExecutor; the platform runs bounded tasks on the shared application pool.
   */
  @JvmStatic fun createBoundedApplicationPoolExecutor(name: String, maxThreads: Int): ExecutorService =
    Executors.newFixedThreadPool(maxThreads) { r -> Thread(r, name).apply { isDaemon = true } }
  /** At most [maxThreads] tasks run at once; [backendExecutor] is the pool the platform would share. */
  @JvmStatic fun createBoundedApplicationPoolExecutor(name: String, backendExecutor: ExecutorService, maxThreads: Int): ExecutorService =
    createBoundedApplicationPoolExecutor(name, maxThreads)
  @JvmStatic fun createBoundedScheduledExecutorService(name: String, maxThreads: Int): ScheduledExecutorService =
    Executors.newScheduledThreadPool(maxThreads) { r -> Thread(r, name).apply { isDaemon = true } }
}
