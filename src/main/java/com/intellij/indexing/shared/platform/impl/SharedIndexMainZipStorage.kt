/*
 * Stores downloaded chunks in one uncompressed zip archive, opened once at construction.
 * appendChunk copies a chunk archive's whole tree into a folder named by the chunk id.
 * getChunkRoot and isCompatibleChunk look that folder up, and getSharedIndexStats counts the chunk
 * folders and reports the archive size. Writes and most lookups synchronize on the instance.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.indexing.shared.platform.api.MutableSharedIndexStorage
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import com.intellij.indexing.shared.platform.api.SharedIndexStats
import com.intellij.indexing.shared.util.zipFs.UncompressedZipFileSystem
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * All downloaded chunks in one uncompressed archive, each under a folder named by its chunk id. An archive still
 * under the old name [oldPath] is taken over.
 */
internal class SharedIndexMainZipStorage(oldPath: Path, private val path: Path, private val name: String) : MutableSharedIndexStorage {
  private val zip: UncompressedZipFileSystem

  init {
    // The move happens only when the new path is absent, so an archive already at the new path
    // wins and the old one is left alone.
    if (!Files.exists(path) && Files.exists(oldPath)) Files.move(oldPath, path)
    zip = UncompressedZipFileSystem.create(path)
  }

  @Synchronized
  override fun appendChunk(chunkSourcePath: Path, chunkId: String) {
    val target = zip.rootDirectory.resolve(chunkId)
    // The source chunk is opened read-only and closed once its tree is copied.
    UncompressedZipFileSystem.create(chunkSourcePath, true).use { chunk ->
      Files.walk(chunk.rootDirectory).use { paths ->
        for (source in paths) {
          val relative = chunk.rootDirectory.relativize(source).toString()
          // The walk starts at the root itself, whose relative path is empty; that root maps to
          // the chunk folder.
          val destination = if (relative.isEmpty()) target else target.resolve(relative)
          // The walk visits a directory before its contents, so parent folders exist before files
          // are copied into them. REPLACE_EXISTING lets re-appending a chunk overwrite its
          // entries.
          if (Files.isDirectory(source)) Files.createDirectories(destination)
          else Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING)
        }
      }
    }
  }

  @Synchronized
  override fun getChunkRoot(chunkId: String): Path? = zip.rootDirectory.resolve(chunkId).takeIf { Files.isDirectory(it) }

  override fun isCompatibleChunk(chunkId: String): Boolean {
    // A missing chunk folder or a null metadata result makes the chunk incompatible.
    val metadata = getChunkRoot(chunkId)?.let { SharedIndexMetadata.readSharedIndexMetadata(it) } ?: return false
    return SharedIndexInfrastructureVersion.getIdeVersion().isSuitableMetadata(metadata)
  }

  @Synchronized
  override fun getSharedIndexStats(): SharedIndexStats {
    val chunks = Files.list(zip.rootDirectory).use { s -> s.filter { Files.isDirectory(it) }.count() }.toInt()
    // The size is 0 while the archive file does not exist on disk.
    return SharedIndexStats(if (Files.exists(path)) Files.size(path) else 0L, chunks)
  }

  @Synchronized
  override fun close() = zip.close()

  override fun toString(): String = "$name ($path)"
}
