/*
 * Tests attaching to local JVMs by pid. A child JVM running WaitingJvm is read through its memory,
 * thread and OS beans and then heap dumped into a temporary directory. The current process is read
 * the same way. WaitingJvm prints "ready" so the test knows it is up, then sleeps long enough to
 * be killed in finally.
 */
package com.intellij.profiler.api.monitor

import com.intellij.execution.process.OSProcessUtil
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A JVM to monitor: it prints "ready" and waits to be killed. */
object WaitingJvm {
  @JvmStatic
  fun main(args: Array<String>) {
    println("ready")
    // If it is never killed, it ends on its own after 60 s.
    Thread.sleep(60_000)
  }
}

class JavaProcessMonitorTest {
  private val dir = kotlin.io.path.createTempDirectory("monitor").toFile()

  @AfterTest
  fun tearDown() {
    dir.deleteRecursively()
  }

  @Test
  fun `another local JVM is attached to, read and heap dumped`() {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), WaitingJvm::class.java.name).start()
    try {
      // Reading the first line blocks until the child JVM has started.
      assertEquals("ready", process.inputStream.bufferedReader().readLine())
      val pid = OSProcessUtil.getProcessID(process)
      JavaProcessMonitor.connect(pid) { monitor ->
        assertTrue(monitor.memoryBean.heapMemoryUsage.used > 0)
        assertTrue(monitor.threadBean.threadCount > 0)
        assertTrue(monitor.osBean.availableProcessors > 0)
      }
      val dump = File(dir, "other.hprof")
      JavaProcessMonitor.dumpHeap(pid, dump.path)
      assertTrue(dump.length() > 0)
    }
    finally {
      // Destroying in finally means a failed assertion does not leave the child JVM running.
      process.destroy()
      process.waitFor(10, TimeUnit.SECONDS)
    }
  }

  @Test
  fun `the current process is read through its own beans`() {
    JavaProcessMonitor.connect(OSProcessUtil.getCurrentProcessId()) { assertTrue(it.threadBean.threadCount > 0) }
  }
}
