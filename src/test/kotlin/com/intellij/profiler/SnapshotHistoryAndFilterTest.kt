/*
 * Tests two things against a test host: the per-project history of opened snapshot files and the
 * name-based call filter. The history test registers three files, then registers the first again
 * under a new name, and expects it on top and listed once. The filter test builds a provider with
 * one pattern and one exclusion and checks three names against them.
 */
package com.intellij.profiler

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.NameBasedFilterProvider
import com.intellij.profiler.api.ProfileHistoryConfiguration
import java.io.File
import java.util.regex.Pattern
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class SnapshotHistoryAndFilterTest {
  private val host = ProfilerTestHost()
  private val dir = kotlin.io.path.createTempDirectory("history").toFile()

  @AfterTest
  fun tearDown() {
    host.close()
    dir.deleteRecursively()
  }

  @Test
  fun `opened snapshots are listed newest first, each once`() {
    val history = ProfileHistoryConfiguration.getInstance(host.project)
    val files = (1..3).map { File(dir, "s$it.collapsed").apply { writeText("a 1") } }
    files.forEach { history.register(it) }
    // Registering a file that is already known moves it to the front under the new name. It does
    // not add a second entry, so "s1.collapsed" no longer appears.
    history.register(files[0], "first again")
    // The history is read and asserted on the Swing event thread. invokeAndWait blocks until the
    // check has run.
    SwingUtilities.invokeAndWait {
      assertEquals(listOf("first again", "s3.collapsed", "s2.collapsed"), history.history().map { it.name })
    }
  }

  @Test
  fun `the name-based filter matches whole names, exclusions win`() {
    val filter = object : NameBasedFilterProvider() {
      override val patterns: List<Pattern> = listOf(compile("java.*"))
      override val exclusions: List<Pattern> = listOf(compile("java.util.Keep*"))
      override fun toString(element: BaseCallStackElement) = element.fullName()
    }
    assertTrue(filter.isFiltered(ValueCallStackElement("java.util.List.get")))
    // The name begins with "javax", and compile("java.*") must not count it as a match.
    assertFalse(filter.isFiltered(ValueCallStackElement("javax.swing.JPanel.paint")))
    // The name matches the pattern "java.*" but also the exclusion, and the exclusion wins.
    assertFalse(filter.isFiltered(ValueCallStackElement("java.util.KeepMe.run")))
  }
}
