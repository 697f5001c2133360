/*
 * Checks that the CRC archive hash provider identifies a jar entry in a way that survives into a
 * chunk. The hash computed for an entry is stored in a generator storage under id 7 for a chunk
 * root. A chunk opened on that root then answers 7 for an entry with the same content and 0 for
 * different content. Each entry lives in its own lib.jar, so archive name and entry path match and
 * only the CRC differs.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.indexing.shared.platform.api.AttachChunkResult
import com.intellij.indexing.shared.platform.impl.SharedIndexChunk
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.JarFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.indexing.IndexedFile
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.test.*

class SharedIndexCrcArchiveHashProviderTest {
  private val app = ApplicationImpl(isUnitTestMode = true)

  @AfterTest
  fun tearDown() = Disposer.dispose(app)

  /** The entry pkg/A.class, holding [content], of a new lib.jar, as the indexer hands it in without its content. */
  private fun entry(content: String): IndexedFile {
    // Each call creates a new temporary directory, so every entry sits in a separate jar that has
    // the same name lib.jar.
    val jar = Files.createTempDirectory("crc").resolve("lib.jar")
    ZipOutputStream(Files.newOutputStream(jar)).use { it.putNextEntry(ZipEntry("pkg/A.class")); it.write(content.toByteArray()) }
    val file = JarFileSystem.getInstance().getJarRootForLocalFile(VirtualFile(jar))!!.findFileByRelativePath("pkg/A.class")!!
    // The file type is null, so hashing must work from the virtual file alone.
    return object : UserDataHolderBase(), IndexedFile {
      override fun getFile() = file
      override fun getFileType() = null
    }
  }

  @Test
  fun `a chunk knows an archive entry by its archive's name, its own name and its CRC`() {
    val provider = SharedIndexCrcArchiveHashProvider()
    SharedIndexHashProviders.EP_NAME.point.registerExtension(provider, app)
    val chunkRoot = Files.createTempDirectory("chunk")
    // The generator storage is tied to this disposable, and disposing it ends the storage before
    // the chunk opens the same root.
    val generation = Disposer.newDisposable()
    service<SharedIndexHashStorages>().createGeneratorStorage(chunkRoot, SharedIndexCrcArchiveHash, generation)!!
      .enumerate(provider.computeHash(entry("class A"))!!, 7)
    Disposer.dispose(generation)

    // The chunk is built with AttachChunkResult.Incompatible, and the test still expects lookups
    // through tryEnumerate to work.
    val chunk = SharedIndexChunk(chunkRoot, AttachChunkResult.Incompatible)

    assertEquals(7, chunk.tryEnumerate(entry("class A")))
    // 0 is the answer for content the chunk does not know: same archive and entry name, different
    // CRC.
    assertEquals(0, chunk.tryEnumerate(entry("class B")))
  }
}
