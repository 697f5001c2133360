// Stand-in for the IDE platform's SequentialTaskExecutor
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SequentialTaskExecutor {
  /**
   * Here each executor gets its own daemon thread; the platform runs the tasks one at a time on
   * the shared application pool.
   */
  @JvmStatic fun createSequentialApplicationPoolExecutor(name: String): ExecutorService =
    Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }
}
