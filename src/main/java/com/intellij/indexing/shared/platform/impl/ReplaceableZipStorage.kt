/*
 * Keeps one shared index chunk as a single uncompressed zip file in the storage directory, named
 * from chunkId and lineup, and lets callers swap its contents for a new chunk file. Construction
 * opens the zip at once and reads its generation stamp from the chunk metadata, so a file without
 * that stamp fails construction with IOException. Every override except close passes through
 * ensureValid, which asserts the storage is neither closed nor deleted. replaceChunk closes the
 * zip before copying over the file, then reopens it, which refreshes generation.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.indexing.shared.platform.api.ReplaceableSharedIndexStorage
import com.intellij.indexing.shared.platform.api.SharedIndexStats
import com.intellij.indexing.shared.util.zipFs.UncompressedZipFileSystem
import com.intellij.util.io.copy
import com.intellij.util.io.size
import java.io.IOException
import java.nio.file.Path
import kotlin.properties.Delegates

internal class ReplaceableZipStorage(
  override val chunkId: String,
  override val lineup: String,
  storageDir: Path,
) : ReplaceableSharedIndexStorage {
  private var deleted: Boolean = false
  private var closed: Boolean = false

  private val storagePath = storageDir.resolve("$chunkId-$lineup.ijx")
  private lateinit var zipStorage: UncompressedZipFileSystem

  /**
   * Reading this before a value is assigned throws; the init block's openZip sets it, and each
   * replaceChunk sets it again.
   */
  override var generation: Long by Delegates.notNull()

  init {
    openZip()
  }

  override fun replaceChunk(newChunk: Path): Unit = ensureValid {
    zipStorage.close()
    newChunk.copy(storagePath)
    openZip()
  }

  private fun openZip() {
    zipStorage = UncompressedZipFileSystem.create(storagePath)
    generation = readGeneration(zipStorage.rootDirectory)
  }

  /**
   * Afterwards every guarded call fails the assertion when assertions are enabled.
   */
  override fun deleteStorage(): Unit = ensureValid {
    close()
    deleted = true
  }

  override fun getSharedIndexStats(): SharedIndexStats = ensureValid {
    // If the file size cannot be read, the size is reported as 0 rather than throwing.
    val byteSize = runCatching { storagePath.size() }.getOrDefault(0L)
    SharedIndexStats(byteSize, 1)
  }

  override fun isCompatibleChunk(chunkId: String): Boolean = ensureValid {
    this.chunkId == chunkId
  }

  /**
   * The chunkId argument is not used, so any id yields the same root.
   */
  override fun getChunkRoot(chunkId: String): Path = ensureValid {
    zipStorage.rootDirectory
  }

  override fun close() {
    zipStorage.close()
    closed = true
  }

  /**
   * The check runs only when JVM assertions are enabled; otherwise the operation runs even after
   * close or delete.
   */
  private fun <T> ensureValid(operation: () -> T): T {
    assert(!closed && !deleted)
    return operation()
  }

  /**
   * A missing value at any step (metadata, sharedIndexInfo, lineup or creationStamp) becomes the
   * IOException.
   */
  private fun readGeneration(chunkRoot: Path): Long {
    val generation = SharedIndexMetadata.readSharedIndexMetadata(chunkRoot)?.sharedIndexInfo?.lineup?.creationStamp
                     ?: throw IOException("can't read generation stamp")
    return generation
  }
}
