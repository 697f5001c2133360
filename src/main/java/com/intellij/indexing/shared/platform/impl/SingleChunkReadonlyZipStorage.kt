/*
 * Exposes a single index chunk packed in a zip file as read-only shared index storage. The zip
 * file system is opened and the chunk metadata read from its root once, when the object is built.
 * Compatibility checks and chunk-root lookups answer only for the chunk id given at construction,
 * and close releases the file system.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import com.intellij.indexing.shared.platform.api.SharedIndexStats
import com.intellij.indexing.shared.platform.api.SharedIndexStorage
import com.intellij.indexing.shared.util.zipFs.UncompressedZipFileSystem
import com.intellij.util.io.basicAttributesIfExists
import java.nio.file.Path

open class SingleChunkReadonlyZipStorage(
  val chunkId: String,
  private val storagePath: Path,
  override val storageId: String,
) : SharedIndexStorage {
  /**
   * Stays open from construction until close, and every chunk-root path resolves inside it.
   */
  private val readSystem: UncompressedZipFileSystem = UncompressedZipFileSystem.create(storagePath, true)
  private val chunkRoot: Path get() = readSystem.rootDirectory
  /**
   * Null metadata makes isCompatibleChunk return false for every chunk id.
   */
  private val metadata: SharedIndexMetadata? = SharedIndexMetadata.readSharedIndexMetadata(chunkRoot)

  override fun getSharedIndexStats(): SharedIndexStats {
    // A missing file reports size 0; the chunk count is always 1.
    val fileSize = storagePath.basicAttributesIfExists()?.size() ?: 0
    return SharedIndexStats(fileSize, 1)
  }

  /**
   * True only when the id matches, metadata was read, and the running IDE's infrastructure version
   * accepts that metadata.
   */
  override fun isCompatibleChunk(chunkId: String): Boolean =
    chunkId == this.chunkId &&
    metadata != null &&
    SharedIndexInfrastructureVersion.getIdeVersion().isSuitableMetadata(metadata)

  override fun getChunkRoot(chunkId: String): Path? = if (chunkId == this.chunkId) chunkRoot else null

  override fun close() {
    readSystem.close()
  }

  override fun toString(): String {
    return "SingleChunkReadonlyZipStorage(chunkId='$chunkId', storagePath=$storagePath)"
  }
}
