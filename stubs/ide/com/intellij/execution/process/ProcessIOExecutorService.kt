// Stand-in for the IDE platform's ProcessIOExecutorService: the pool for blocking process and network I/O.
package com.intellij.execution.process

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ProcessIOExecutorService {
  @JvmField
  val INSTANCE: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "I/O pool").apply { isDaemon = true } }
}
