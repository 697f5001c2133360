/*
 * Tests the panel that samples a Java process by pid and charts its CPU, heap and threads. All
 * panel access goes through edt, which runs a block on the Swing event thread and rethrows any
 * failure on the test thread. waitFor polls a condition there every 100 ms for up to 20 s. Panels
 * are created already started and disposed after each test. The tests cover a child JVM that is
 * later killed, a process that is already gone, and changes of time span or pid.
 */
package com.intellij.profiler.api.monitor

import com.intellij.execution.process.OSProcessUtil
import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlin.test.fail

class CpuAndMemoryPanelTest {
  private val panels = ArrayList<CpuAndMemoryPanel>()

  @AfterTest
  fun tearDown() = panels.forEach { it.dispose() }

  /**
   * runCatching keeps a failure inside the event-thread call. It is then rethrown here with its
   * own type instead of wrapped by invokeAndWait. result is set before invokeAndWait returns, so
   * the !! holds.
   */
  private fun <T> edt(block: () -> T): T {
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(block) }
    return result!!.getOrThrow()
  }

  private fun panel(pid: Int) = edt { CpuAndMemoryPanel(pid).also { panels += it; it.start() } }

  private fun waitFor(what: String, condition: () -> Boolean) {
    // The deadline is 20 s from now. Once it passes, the test fails and names what it was waiting
    // for.
    val end = System.currentTimeMillis() + 20_000
    while (!edt(condition)) {
      if (System.currentTimeMillis() > end) fail("no $what")
      Thread.sleep(100)
    }
  }

  /**
   * Counts the samples of the single CPU dataset. The tests use this as the number of samples
   * taken.
   */
  private fun points(panel: CpuAndMemoryPanel) = panel.cpuChart.datasets.single().data.count()

  @Test
  fun `the charts follow another JVM until it is gone`() {
    val java = File(System.getProperty("java.home"), "bin/java").path
    // Starts WaitingJvm in a new JVM with the same java binary and class path as the tests.
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), WaitingJvm::class.java.name).start()
    try {
      // Waits for the "ready" line, so the JVM is running before the panel attaches.
      assertEquals("ready", process.inputStream.bufferedReader().readLine())
      val panel = panel(OSProcessUtil.getProcessID(process))
      waitFor("two samples") { points(panel) >= 2 }
      edt {
        assertNull(panel.error)
        assertTrue(panel.heapChart.datasets.single().data.all { it.y > 0 } && panel.heapChart.ranges.yMax > 0)
        // The thread chart's first two datasets are read as daemon count and total count, using
        // each one's first sample.
        val (daemons, total) = panel.threadChart.datasets.map { it.data.first().y }
        // The total must lie between 1 and the chart's upper bound, and daemons cannot exceed the
        // total.
        assertTrue(total in 1..panel.threadChart.ranges.yMax && daemons <= total)
        assertTrue(panel.cpuChart.datasets.single().data.all { it.y in 0.0..100.0 })
        val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
        panel.heapChart.component.apply { setSize(400, 300); paint(image.createGraphics()) }
        // Counts pixels whose blue channel exceeds red by more than 60. More than 100 of the
        // 120,000 pixels must qualify for the heap line to count as drawn.
        val blue = (0 until 400).sumOf { x -> (0 until 300).count { y -> Color(image.getRGB(x, y)).run { blue > red + 60 } } }
        assertTrue(blue > 100, "heap drawn in blue")
      }
    }
    finally {
      // Always kills the child JVM and waits up to 10 s, so the panel's later samples find no VM.
      process.destroy()
      process.waitFor(10, TimeUnit.SECONDS)
    }
    val panel = panels.single()
    // After the JVM is gone, the panel reports CANNOT_FIND_CURRENT_VM and greys all lines.
    waitFor("error") { panel.error != null }
    edt {
      assertEquals(CpuAndMemoryError.CANNOT_FIND_CURRENT_VM, panel.error)
      assertTrue(panel.charts.all { chart -> chart.datasets.all { it.lineColor == JBColor.DARK_GRAY } })
    }
  }

  @Test
  fun `a process that is gone cannot be monitored, dumped or charted`() {
    // "true" exits at once. After waitFor, its pid names a process that has ended.
    val gone = ProcessBuilder("true").start().run { waitFor(); OSProcessUtil.getProcessID(this) }
    assertFailsWith<java.io.IOException> { JavaProcessMonitor.connect(gone) {} }
    assertFailsWith<java.io.IOException> { JavaProcessMonitor.dumpHeap(gone, File.createTempFile("gone", ".hprof").apply { deleteOnExit() }.path) }
    val panel = panel(gone)
    waitFor("error") { panel.error != null }
    assertEquals(CpuAndMemoryError.CANNOT_FIND_CURRENT_VM, edt { panel.error })
    // No sample was ever taken for that pid.
    assertEquals(0, points(panel))
  }

  @Test
  fun `another time span or process restarts the charts in their colours, the same one does not`() {
    val panel = panel(OSProcessUtil.getCurrentProcessId())
    waitFor("a sample") { points(panel) >= 1 }
    // Setting 60 must leave the samples in place, while -1 below is a different span and clears
    // them.
    edt { panel.seconds = 60 }
    assertTrue(edt { points(panel) } >= 1)
    edt { panel.seconds = -1; assertEquals(0, points(panel)) }
    waitFor("a sample") { points(panel) >= 1 }
    // A new pid clears the charts at once, and with no such process an error follows.
    edt { panel.processId = Int.MAX_VALUE; assertEquals(0, points(panel)) }
    waitFor("error") { panel.error == CpuAndMemoryError.CANNOT_FIND_CURRENT_VM }
    // Switching back to a live process clears the error and restores the line colours.
    edt { panel.processId = OSProcessUtil.getCurrentProcessId() }
    waitFor("a sample") { points(panel) >= 1 }
    edt { assertTrue(panel.error == null && panel.charts.none { chart -> chart.datasets.any { it.lineColor == JBColor.DARK_GRAY } }) }
  }
}
