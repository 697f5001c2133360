/*
 * Checks the parsing of collapsed stack snapshots into call trees. In the input, each line holds
 * frames joined by ';' followed by a sample count. In the output of `dump()`, each node is printed
 * with its total count and indented two spaces per level. The same snapshot is read from plain
 * text, gzip and zip through the matching reader, from tar and tar.gz through the host's
 * `CollapsedStacksProvider`, and after a round trip through `CollapsedProfilerDumpWriter`; every
 * route must give the same tree. `ProfilerTestHost` supplies the project and is closed together
 * with the temporary directory in `tearDown`.
 */
package com.intellij.profiler

import com.intellij.profiler.api.CollapsedProfilerDumpWriter
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.JVMThread
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.profiler.api.SamplingProfilerData
import com.intellij.profiler.api.Success
import ide.host.CollapsedStacksProvider
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

class CollapsedDumpParserTest {
  private val host = ProfilerTestHost()
  private val dir = createTempDirectory("collapsed").toFile()
  /**
   * The totals add up as follows: `main` = 3 + 2 + 1 = 6, `a` = 3 + 2 = 5, `b` = 3, `c` = 2 and
   * `d` = 1, which is the expected tree below.
   */
  private val snapshot = "main;a;b 3\nmain;a;c 2\nmain;d 1\n"

  @AfterTest
  fun tearDown() {
    host.close()
    dir.deleteRecursively()
  }

  @Test
  fun `a collapsed snapshot as txt, gz or zip gives the same call tree`() {
    val txt = File(dir, "s.txt").apply { writeText(snapshot) }
    val gz = File(dir, "s.gz").apply { GZIPOutputStream(outputStream()).use { it.write(snapshot.toByteArray()) } }
    val zip = File(dir, "s.zip").apply {
      ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("s.txt")); it.write(snapshot.toByteArray()); it.closeEntry() }
    }
    val expected = "main 6\n  a 5\n    b 3\n    c 2\n  d 1\n"
    assertEquals(expected, readCollapsed(txt, PlainTextFileReader(txt)).model().callTree.dump())
    assertEquals(expected, readCollapsed(gz, GZIPExtractor(gz)).model().callTree.dump())
    assertEquals(expected, readCollapsed(zip, ZIPExtractor(ZipFile(zip))).model().callTree.dump())
  }

  @Test
  fun `a tar or tar gz of a collapsed snapshot opened by the host's provider gives the same call tree`() {
    // Writes `snapshot` as the single tar entry, optionally wrapped in gzip; the entry size must
    // be set before writing, because a tar header records the size.
    fun tar(name: String, wrap: (java.io.OutputStream) -> java.io.OutputStream) = File(dir, name).apply {
      TarArchiveOutputStream(wrap(outputStream())).use { tar ->
        tar.putArchiveEntry(TarArchiveEntry("s.txt").apply { size = snapshot.length.toLong() })
        tar.write(snapshot.toByteArray()); tar.closeArchiveEntry()
      }
    }
    for (file in listOf(tar("s.tar") { it }, tar("s.tar.gz", ::GZIPOutputStream))) {
      // The provider's parser must return `Success` for both archive kinds; the single tree is
      // then taken from the first model.
      val data = assertIs<Success>(CollapsedStacksProvider().createParser(host.project).parse(file, EmptyProgressIndicator())).data
      val tree = (data as SamplingProfilerData).trees.single().callTreeModelProvider.model.values.first().callTree
      assertEquals("main 6\n  a 5\n    b 3\n    c 2\n  d 1\n", tree.dump(), file.name)
    }
  }

  @Test
  fun `lines without a count are skipped and equal stacks add up`() {
    val parser = simpleCollapsedDumpParser()
    // `skippedLines` ends at 2, and the two "a;b" lines merge into one path with 2 + 3 = 5.
    listOf("a;b 2", "garbage", "a;b 3", "", "a x").forEach(parser::consumeLine)
    assertEquals(2, parser.skippedLines)
    assertEquals("a 5\n  b 5\n", parser.dataBuilder.model().callTree.dump())
  }

  @Test
  fun `a thread name in the first frame gives per-thread trees and their merge`() {
    // With `threadNames` set, the first frame names the thread. The result keeps one tree per
    // thread plus `AllThreadsMerged`, and the merged tree sums `a` to 2 + 3 = 5 with no thread
    // frame in it.
    val trees = parseCollapsed("thread-1;a 2\nthread-2;a 3\nthread-2;b 1", threadNames = true).buildCallTree()
    assertEquals(setOf(JVMThread("thread-1"), JVMThread("thread-2"), AllThreadsMerged), trees.keys)
    assertEquals("a 5\nb 1\n", trees.getValue(AllThreadsMerged).dump())
  }

  @Test
  fun `a zip with several files is refused`() {
    val zip = File(dir, "two.zip").apply {
      ZipOutputStream(outputStream()).use { z -> listOf("a", "b").forEach { z.putNextEntry(ZipEntry(it)); z.closeEntry() } }
    }
    // The constructor of `ZIPExtractor` throws `IllegalArgumentException` when the archive holds
    // two entries.
    assertFailsWith<IllegalArgumentException> { ZIPExtractor(ZipFile(zip)) }
  }

  @Test
  fun `an exported snapshot reads back to the same tree`() {
    val builder = parseCollapsed(snapshot)
    @Suppress("UNCHECKED_CAST")
    val writer = CollapsedProfilerDumpWriter(builder as CallTreeBuilder<BaseCallStackElement>, "snap", 0L, { it.fullName() }, { it.name })
    val out = File(dir, writer.dumpFileName)
    writer.writeDump(out, EmptyProgressIndicator())
    assertTrue(out.name.startsWith("snap_") && out.name.endsWith(".collapsed"))
    assertEquals(builder.model().callTree.dump(), readCollapsed(out, PlainTextFileReader(out)).model().callTree.dump())
  }
}
