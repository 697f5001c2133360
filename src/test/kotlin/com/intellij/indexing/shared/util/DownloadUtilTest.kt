/*
 * Checks the download of shared-index chunks against a local IndexServer. The server serves 20,000
 * random bytes packed with xz. downloadUrlWithValidation fetches the packed file in Range parts
 * whose size comes from the registry, checks its SHA-256 and size, unpacks it to the target, and
 * returns the unpacked size. A wrong hash or size throws and leaves no target file. The registry
 * keys are set when each test instance is built, and one test raises the chunk size for itself.
 */
package com.intellij.indexing.shared.util

import com.google.common.hash.Hashing
import com.intellij.indexing.shared.IndexServer
import com.intellij.indexing.shared.download.SharedIndexCompression
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.registry.Registry
import java.nio.file.Files
import kotlin.random.Random
import kotlin.test.*

class DownloadUtilTest {
  private val server = IndexServer()
  private val dir = Files.createTempDirectory("downloads")
  // Fixed seed, so the content is the same in every run. Random bytes barely compress, which keeps
  // the packed file well above one 1,000-byte part.
  private val content = Random(42).nextBytes(20_000)
  private val packed = IndexServer.xz(content)

  init {
    // The keys are registered first so they exist, then the chunk size is set to 1,000 bytes per
    // part.
    Registry.register("shared.indexes.download.chunk.size", "1000")
    Registry.register("shared.indexes.download.chunk.threads", "3")
    Registry.get("shared.indexes.download.chunk.size").setValue(1000)
    server.put("/chunk.zip.xz", packed)
  }

  @AfterTest
  fun tearDown() {
    server.close()
    dir.toFile().deleteRecursively()
  }

  // Lowercase hex SHA-256 from Guava, the form passed as the expected hash.
  private fun sha256(bytes: ByteArray) = Hashing.sha256().hashBytes(bytes).toString()

  @Test
  fun `a chunk is downloaded in range parts, unpacked and checked`() {
    val target = dir.resolve("out/chunk.zip")
    // The expected size and hash are those of the packed bytes as served, while the return value
    // is the unpacked size.
    val size = downloadUrlWithValidation("${server.baseUrl}/chunk.zip.xz", target, packed.size.toLong(), sha256(packed), emptyMap(),
                                         SharedIndexCompression.XZ, EmptyProgressIndicator())
    assertEquals(content.size.toLong(), size)
    assertContentEquals(content, Files.readAllBytes(target))
    assertTrue(packed.size > 2000)
    // Ceiling division counts the Range requests. For example, 2,500 packed bytes give (2,500 +
    // 999) / 1,000 = 3 parts.
    assertEquals((packed.size + 999) / 1000, server.requests.count { it.contains(" bytes=") })
  }

  @Test
  fun `a small file comes in one request`() {
    // A part size of 1,000,000 exceeds the packed size, so the file is fetched with one plain GET
    // and no Range header.
    Registry.get("shared.indexes.download.chunk.size").setValue(1_000_000)
    val target = dir.resolve("small.zip")
    downloadUrlWithValidation("${server.baseUrl}/chunk.zip.xz", target, packed.size.toLong(), sha256(packed), emptyMap(),
                              SharedIndexCompression.XZ, EmptyProgressIndicator())
    assertContentEquals(content, Files.readAllBytes(target))
    assertEquals(listOf("GET /chunk.zip.xz"), server.requests)
  }

  @Test
  fun `a wrong hash or size is refused and the file removed`() {
    val target = dir.resolve("bad.zip")
    val wrongHash = assertFailsWith<RuntimeException> {
      // The hash of the unpacked content is passed where the packed file's hash is expected, so
      // the check fails.
      downloadUrlWithValidation("${server.baseUrl}/chunk.zip.xz", target, packed.size.toLong(), sha256(content), emptyMap(),
                                SharedIndexCompression.XZ, EmptyProgressIndicator())
    }
    assertTrue(wrongHash.message!!.startsWith("SHA-256 checksums does not match"))
    assertFalse(Files.exists(target))
    assertFailsWith<RuntimeException> {
      // An expected size 10 bytes larger than the served file must also be refused.
      downloadUrlWithValidation("${server.baseUrl}/chunk.zip.xz", target, packed.size + 10L, sha256(packed), emptyMap(),
                                SharedIndexCompression.XZ, EmptyProgressIndicator())
    }
    assertFailsWith<IllegalArgumentException> {
      // A size of 0 is rejected as an illegal argument. The target must still not exist
      // afterwards.
      downloadUrlWithValidation("${server.baseUrl}/chunk.zip.xz", target, 0, sha256(packed), emptyMap(), SharedIndexCompression.XZ, EmptyProgressIndicator())
    }
    assertFalse(Files.exists(target))
  }

  @Test
  fun `the chunked downloader hands on the parts in order`() {
    // 2,500 unpacked bytes in a repeating pattern, served as they are.
    val bytes = ByteArray(2500) { (it % 251).toByte() }
    server.put("/plain.bin", bytes)
    var read: ByteArray? = null
    // Parts of 700 bytes fetched by 4 threads: 0–699, 700–1399, 1400–2099 and a final 400 bytes
    // 2100–2499, with inclusive Range ends. The requests are compared as a set because threads may
    // send them in any order, but the stream handed to the callback must join the parts in order.
    ChunkedDownloader(700, 4).download("${server.baseUrl}/plain.bin", emptyMap(), bytes.size.toLong(), EmptyProgressIndicator()) { read = it.readBytes() }
    assertContentEquals(bytes, read)
    assertEquals(setOf("bytes=0-699", "bytes=700-1399", "bytes=1400-2099", "bytes=2100-2499"),
                 server.requests.map { it.substringAfter("plain.bin ") }.toSet())
  }
}
