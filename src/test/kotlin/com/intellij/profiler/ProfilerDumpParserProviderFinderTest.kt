/*
 * Checks how `ProfilerDumpParserProviderFinder` picks a provider. A signature found in the file's
 * leading bytes comes first, the file extension comes second, and otherwise the result is a
 * `Failure` that lists the providers left to try. For gzip, tar.gz and zip files the finder looks
 * at the bytes inside the archive, and it returns the matching provider wrapped in
 * `CompressedDumpFileParserProviderWrapper`. `ProfilerDumpFileParser.validate` is also checked on
 * a missing file, an empty file, a directory and a valid dump.
 */
package com.intellij.profiler

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.Failure
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.SignatureBasedProfilerDumpParserProvider
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertSame

class ProfilerDumpParserProviderFinderTest {
  private val host = ProfilerTestHost()
  private val dir = createTempDirectory("finder").toFile()
  private val finder = ProfilerDumpParserProviderFinder()

  /**
   * A stub provider whose parser always fails with its id; the tests only compare provider
   * identity.
   */
  private open class Provider(override val id: String, override val requiredFileExtension: String?) : ProfilerDumpParserProvider {
    override val name: String get() = id
    override fun createParser(project: Project): ProfilerDumpFileParser = object : ProfilerDumpFileParser {
      override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult = Failure(id)
      override val helpId: String? = null
    }
  }

  /**
   * A signature provider has no extension, and each signature string is turned into the bytes to
   * match.
   */
  private class Signed(id: String, vararg signatures: String) : Provider(id, null), SignatureBasedProfilerDumpParserProvider {
    override val supportedFileSignatures: List<ByteArray> = signatures.map { it.toByteArray() }
  }

  private val jfr = Signed("jfr", "FLR\u0000")
  private val collapsed = Provider("collapsed", "collapsed")
  private val any = Provider("any", null)
  /**
   * The list order is kept in the failure list below.
   */
  private val providers = listOf(collapsed, jfr, any)

  @AfterTest
  fun tearDown() {
    host.close()
    dir.deleteRecursively()
  }

  private fun file(name: String, content: String) = File(dir, name).apply { writeText(content) }

  @Test
  fun `signature wins over extension, extension over the rest`() {
    // The file ends in `.collapsed`, but it starts with the signature, so `jfr` wins.
    assertSame(jfr, (finder.findParserProvider(file("x.collapsed", "FLR\u0000rest"), providers) as ProfilerDumpParserProviderFinder.Result.Success).provider)
    assertSame(collapsed, (finder.findParserProvider(file("y.collapsed", "a;b 1"), providers) as ProfilerDumpParserProviderFinder.Result.Success).provider)
    val unknown = finder.findParserProvider(file("z.txt", "a;b 1"), providers)
    // With no signature match and an unknown extension, the failure lists `jfr` and `any`, the two
    // providers with a null extension, in list order.
    assertEquals(listOf(jfr, any), (unknown as ProfilerDumpParserProviderFinder.Result.Failure).providersWithoutSignaturesAndExtension)
  }

  @Test
  fun `a signature is found inside gz, tar gz and zip files`() {
    // The same signed payload is put into three kinds of container, and each must resolve to a
    // wrapper around `jfr`.
    val payload = "FLR\u0000data".toByteArray()
    val gz = File(dir, "a.gz").apply { GZIPOutputStream(outputStream()).use { it.write(payload) } }
    val tgz = File(dir, "a.tar.gz").apply {
      TarArchiveOutputStream(GZIPOutputStream(outputStream())).use { tar ->
        tar.putArchiveEntry(TarArchiveEntry("dump.jfr").apply { size = payload.size.toLong() })
        tar.write(payload); tar.closeArchiveEntry()
      }
    }
    val zip = File(dir, "a.zip").apply {
      ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("dump.jfr")); it.write(payload); it.closeEntry() }
    }
    for (f in listOf(gz, tgz, zip)) {
      val result = finder.findParserProvider(f, providers) as ProfilerDumpParserProviderFinder.Result.Success
      val wrapper = assertIs<CompressedDumpFileParserProviderWrapper>(result.provider)
      assertSame(jfr, wrapper.underlyingProvider, f.name)
    }
  }

  @Test
  fun `a missing file is decided by its extension`() {
    // A missing file has no bytes to read, so the extension alone selects `collapsed`.
    val result = finder.findParserProvider(File(dir, "missing.collapsed"), providers)
    assertSame(collapsed, (result as ProfilerDumpParserProviderFinder.Result.Success).provider)
  }

  @Test
  fun `validation explains missing, empty and directory dumps`() {
    // `validate` returns `Failure` for a missing file, an empty file and a directory, and null for
    // a non-empty file.
    assertIs<Failure>(ProfilerDumpFileParser.validate(File(dir, "none")))
    assertIs<Failure>(ProfilerDumpFileParser.validate(file("empty", "")))
    assertIs<Failure>(ProfilerDumpFileParser.validate(dir))
    assertEquals(null, ProfilerDumpFileParser.validate(file("ok", "a 1")))
  }
}
