/*
 * Checks the checkSharedIndices playback command. The command counts the project's files, the
 * files marked indexed, and the files whose index data came from an attached chunk, then writes
 * the three counts as JSON to the path in the json.shared.index.info property. SharedIndexTestHost
 * supplies the project, a served JDK chunk, the consent and the download wait. A file counts as
 * indexed in one of two ways: either the real indexing engine runs over it, or indexedFile sets
 * its indexing stamp and content-hash entry directly. Without any attached chunk, the command must
 * fail with a fixed message.
 */
package com.intellij.indexing.shared.performanceTesting

import com.intellij.indexing.shared.SharedIndexTestHost
import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.indexing.shared.platform.impl.FileContentHashIndex
import com.intellij.indexing.shared.platform.impl.FileContentHashIndexExtension
import com.intellij.indexing.shared.platform.impl.SharedIndexInfrastructure
import com.intellij.indexing.shared.platform.hash.SharedIndexHashProviders
import com.intellij.indexing.shared.platform.hash.SharedIndexMainContentHashProvider
import com.intellij.util.indexing.FileBasedIndexImpl
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.IndexingStamp
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.test.*

class CheckSharedIndicesTest {
  private val host = SharedIndexTestHost()
  // Temporary directory that receives both the failure diagnostics and info.json.
  private val diagnostics = Files.createTempDirectory("check-shared-indices")

  init {
    // Both properties are set when the test instance is built, so they are already in place
    // whenever run() executes the command.
    System.setProperty("check.shared.indices.command.failure.diagnostic.directory", diagnostics.toString())
    System.setProperty("json.shared.index.info", diagnostics.resolve("info.json").toString())
  }

  @AfterTest
  fun tearDown() {
    host.close()
    // The content-hash index is reached by index name rather than through the host, so
    // host.close() does not empty it. Without this call, entries written by indexedFile would
    // carry into the next test.
    FileContentHashIndex.getFileContentHashIndex(SharedIndexTestHost.TestIndexExtension.name).clear()
  }

  // Runs the command on the host project and blocks up to 30 seconds. The last test relies on a
  // failing command surfacing as an exception from blockingGet.
  private fun run() = CheckSharedIndices(CheckSharedIndices.PREFIX, 1).execute(PlaybackContext(host.project)).blockingGet(30, TimeUnit.SECONDS)

  /** A file of the project that the indexer indexed with TestIndex, its content known to the attached chunk as hash [hashId] (0: not). */
  private fun indexedFile(name: String, hashId: Int) {
    // The file's text equals its name, so each file's content differs.
    val file = VirtualFile(Path.of(host.project.basePath!!).resolve(name).also { Files.writeString(it, name) })
    val fileId = FileBasedIndex.getFileId(file)
    val testIndex = SharedIndexTestHost.TestIndexExtension.name
    // Marks the file as indexed by TestIndex at the current version, which makes it count in
    // allIndexedFiles.
    IndexingStamp.setFileIndexedStateCurrent(fileId, testIndex)
    // Only a nonzero hashId writes a content-hash entry, so only such files count in
    // filesIndexedBySharedIndex.
    if (hashId != 0) FileContentHashIndex.getFileContentHashIndex(testIndex).update(fileId, FileContentHashIndexExtension.getHashId(1, hashId))
  }

  @Test
  fun `the files the engine indexed with content an attached chunk knows are reported`() {
    // With the infrastructure extension and the main content hash provider registered, the real
    // engine consults the attached chunk while indexing.
    FileBasedIndexInfrastructureExtension.EP_NAME.point.registerExtension(SharedIndexInfrastructure(), host.app)
    SharedIndexHashProviders.EP_NAME.point.registerExtension(SharedIndexMainContentHashProvider(), host.app)
    // The chunk knows the content "served". a.txt holds that text and b.txt does not, so one of
    // the two indexed files comes from the shared index: 1, 2, 2.
    host.serveJdkChunk("jdk-17", "abc", contents = listOf("served"))
    host.consent(IndexDownloadConsentDecision.ALLOWED)
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-17", "abc")))
    host.awaitDownloads()
    val engine = FileBasedIndex.getInstance() as FileBasedIndexImpl
    for ((name, text) in listOf("a.txt" to "served", "b.txt" to "not served")) {
      engine.indexFile(VirtualFile(Path.of(host.project.basePath!!).resolve(name).also { Files.writeString(it, text) }))
    }

    run()

    val info = com.fasterxml.jackson.databind.ObjectMapper().readValue(diagnostics.resolve("info.json").toFile(), Map::class.java)
    assertEquals(mapOf("filesIndexedBySharedIndex" to 1, "allProjectFiles" to 2, "allIndexedFiles" to 2), info)
  }

  @Test
  fun `the checkSharedIndices command counts the project files the attached chunks index`() {
    host.serveJdkChunk("jdk-17", "abc")
    host.consent(IndexDownloadConsentDecision.ALLOWED)
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-17", "abc")))
    host.awaitDownloads()
    indexedFile("a.txt", 1)
    indexedFile("b.txt", 0)
    // c.bin exists on disk but is never marked indexed. It raises allProjectFiles to 3 while
    // allIndexedFiles stays 2, and only a.txt has a hash entry, giving 1.
    Files.writeString(Path.of(host.project.basePath!!).resolve("c.bin"), "not indexed")

    run()

    val info = com.fasterxml.jackson.databind.ObjectMapper().readValue(diagnostics.resolve("info.json").toFile(), Map::class.java)
    assertEquals(mapOf("filesIndexedBySharedIndex" to 1, "allProjectFiles" to 3, "allIndexedFiles" to 2), info)
  }

  @Test
  fun `the command fails without attached chunks`() {
    // No chunk is served or attached in this test, so the command stops with this message even
    // though a file is marked indexed.
    indexedFile("a.txt", 0)
    val error = assertFails { run() }
    assertEquals("No shared indexes chunks have been attached to the project", error.message)
  }
}
