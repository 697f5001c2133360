/*
 * Drives SharedIndexDownloadService end to end on a SharedIndexTestHost. Rescans, encoded
 * suggestions and direct suggestion lists lead to list lookups, chunk downloads and attachment to
 * the project, which the server's request log, attachedChunks and diagnostic events confirm.
 * Consent decides whether a kind downloads at all, a corrupted archive is refused, and an index
 * version mismatch drops only that index. The last test covers the helper that suspends indexing
 * around a download.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.SharedIndexTestHost
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbService
import com.intellij.util.indexing.diagnostic.SharedIndexDiagnostic
import kotlin.test.*

class SharedIndexDownloadServiceTest {
  private val host = SharedIndexTestHost()

  @AfterTest
  fun tearDown() = host.close()

  @Test
  fun `rescanNow downloads the allowed suggestions' chunks and attaches them to the project`() {
    val chunkId = host.serveJdkChunk("jdk-17", "abc")
    host.jdkSuggestions += host.jdkSuggestion("jdk-17", "abc")
    host.consent(IndexDownloadConsentDecision.ALLOWED)

    service<SharedIndexDownloadService>().rescanNow(host.project)
    host.awaitDownloads()

    assertEquals(listOf(chunkId), host.attachedChunks())
    // startsWith is used because the list request carries a timestamp query; the chunk request
    // below carries neither a query nor a Range header.
    assertTrue(host.server.requests.any { it.startsWith("GET /data/jdk/abc.json.xz") })
    assertTrue(host.server.requests.contains("GET /data/jdk/chunks/jdk-17.ijx.xz"))
    val attached = SharedIndexDiagnostic.events(host.project).single { it.what == "attached" }
    assertEquals("jdk-17", attached.details["indexName"])
    assertTrue(SharedIndexChunkConfiguration.getInstance().isAvailableChunk(chunkId))
    // a chunk once attached is not fetched again
    service<SharedIndexDownloadService>().rescanNow(host.project)
    host.awaitDownloads()
    // There is one fetch in total, because the second rescan finds the chunk already attached.
    assertEquals(1, host.server.requests.count { it.contains("jdk-17.ijx.xz") })
  }

  @Test
  fun `suggestIndexes decodes through the suggester and, with consent enabled, downloads at once`() {
    val chunkId = host.serveJdkChunk("jdk-21", "def")
    // "jdk-21#def" is decoded by the host's suggester to name jdk-21 and hash def, and
    // enableConsent stores ALLOWED before downloading.
    service<SharedIndexDownloadService>().suggestIndexes(host.project, "jdk", listOf("jdk-21#def"), enableConsent = true)
    host.awaitDownloads()
    assertEquals(listOf(chunkId), host.attachedChunks())
    assertEquals(IndexDownloadConsentDecision.ALLOWED, service<SharedIndexDownloadService>().getConsentDecision("jdk"))
  }

  @Test
  fun `applySuggestions skips what is not on the server and a denied kind is never downloaded`() {
    val chunkId = host.serveJdkChunk("jdk-11", "ghi")
    // The missing suggestion's list gets a 404 and is skipped; the other one still attaches even
    // though no consent was set.
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("missing", "nope"), host.jdkSuggestion("jdk-11", "ghi")))
    host.awaitDownloads()
    assertEquals(listOf(chunkId), host.attachedChunks())

    host.consent(IndexDownloadConsentDecision.DENIED)
    host.serveJdkChunk("jdk-8", "jkl")
    service<SharedIndexDownloadService>().suggestIndexes(host.project, "jdk", listOf("jdk-8#jkl"), enableConsent = true)
    host.awaitDownloads()
    // Once the kind is DENIED, not even the list /data/jdk/jkl.json.xz is requested.
    assertFalse(host.server.requests.any { it.contains("jkl") })
  }

  @Test
  fun `a chunk with a wrong hash is not attached, and one built by another index version attaches without that index`() {
    host.serveJdkChunk("jdk-9", "broken")
    // Replaces the archive after its SHA-256 went into the list, so the download no longer matches
    // the published hash.
    host.server.put("/data/jdk/chunks/jdk-9.ijx.xz", byteArrayOf(1, 2, 3))
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-9", "broken")))
    host.awaitDownloads()
    assertTrue(host.attachedChunks().isEmpty())

    // indexVersion 2 is served against TestIndexExtension's version 3.
    val chunkId = host.serveJdkChunk("jdk-10", "other", indexVersion = "2")
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-10", "other")))
    host.awaitDownloads()
    assertEquals(listOf(chunkId), host.attachedChunks())
    val attached = SharedIndexDiagnostic.events(host.project).single { it.what == "attached" }
    // The attached event records the file-based match as JsonPercentages(0, 1): the one listed
    // index, TestIndex, did not match.
    assertEquals(com.intellij.util.indexing.diagnostic.dto.JsonPercentages(0, 1), attached.details["fbMatch"])
  }

  @Test
  fun `indexing is suspended while chunks download when the project waits for shared indexes`() {
    var suspendedDuringDownload = -1
    // The host sets shared.indexes.wait, so indexing is suspended once inside the block, and the
    // block's value is returned.
    val value = suspendIndexingIfNeededWhileDownloading(host.project) { DumbService.getInstance(host.project).suspendedIndexingCount.also { suspendedDuringDownload = it } }
    assertEquals(1, value)
    assertEquals(1, suspendedDuringDownload)
    // The suspension ends together with the block.
    assertEquals(0, DumbService.getInstance(host.project).suspendedIndexingCount)
    // error() throws an IllegalStateException, which reaches the caller.
    assertFailsWith<IllegalStateException> { suspendIndexingIfNeededWhileDownloading<Unit>(host.project) { error("failed") } }
  }
}
