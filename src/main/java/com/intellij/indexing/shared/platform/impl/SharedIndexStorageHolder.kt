/*
 * Combines one mutable chunk storage, a list of provided storages and a list of replaceable chunk
 * storages behind one holder. Chunk lookups and compatibility checks search these in a fixed order
 * (mutable, then provided, then replaceable) and stop at the first hit. New chunks are appended
 * only to the mutable storage. The companion opens the main archive under the configuration root,
 * wiping its files if opening fails, and attaches bundled storages as the provided ones. Closing
 * tries each storage in turn and logs any failure, so one failing close does not stop the rest.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.MutableSharedIndexStorage
import com.intellij.indexing.shared.platform.api.ReplaceableSharedIndexStorage
import com.intellij.indexing.shared.platform.api.SharedIndexStats
import com.intellij.indexing.shared.platform.api.SharedIndexStorage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.io.IOUtil
import java.io.Closeable
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

internal class SharedIndexStorageHolder(private val mutableStorage: MutableSharedIndexStorage,
                                        private val providedStorages: List<SharedIndexStorage>,
                                        private val replaceableChunkStorages: MutableList<ReplaceableSharedIndexStorage>
) : Closeable {

  override fun toString(): String {
    return buildString {
      append("CompositeStorage{")
      append(mutableStorage.toString()).append(", ")
      providedStorages.forEach { storage ->
        append(storage.toString()).append(", ")
      }
      replaceableChunkStorages.forEach { storage ->
        append(storage.toString()).append(", ")
      }
      append("}")
    }
  }

  private inline fun foreachStorage(action: (SharedIndexStorage) -> Unit) {
    action(mutableStorage)
    providedStorages.forEach(action)
    replaceableChunkStorages.forEach(action)
  }

  /**
   * Returns the first non-null root in search order, so a chunk id present in several storages
   * resolves to the mutable copy first; the early returns inside forEach leave the whole method
   * because forEach is inline.
   */
  fun getChunkRoot(chunkId: String): Path? {
    mutableStorage.getChunkRoot(chunkId)?.let {
      return it
    }
    providedStorages.forEach { storage ->
      storage.getChunkRoot(chunkId)?.let {
        return it
      }
    }
    replaceableChunkStorages.forEach {
      it.getChunkRoot(chunkId)?.let { path ->
        return path
      }
    }
    return null
  }

  /**
   * APPENDABLE copies the chunk at chunkSourcePath into the mutable storage under chunkId.
   */
  fun addChunk(chunkSourcePath: Path, chunkId: String, option: ChunkStorageOption) {
    when (option) {
      ChunkStorageOption.APPENDABLE -> {
        mutableStorage.appendChunk(chunkSourcePath, chunkId)
      }
      ChunkStorageOption.REPLACEABLE -> {
        TODO("Not supported yet")
      }
    }
  }

  fun getStorageId(): String {
    // union builds a set, so provided storages come first and the mutable one last, and
    // replaceable storages are left out; provided A, B and mutable M give "A, B, M".
    return providedStorages.union(listOf(mutableStorage)).joinToString(", ") { it.toString() }
  }

  fun getSharedIndexStats(): SharedIndexStats {
    // Starts from the mutable storage's stats and adds each provided storage's stats; replaceable
    // storages are not counted.
    return providedStorages.fold(mutableStorage.getSharedIndexStats()) { acc, storage -> acc.plus(storage.getSharedIndexStats()) }
  }

  fun isCompatibleChunk(chunkId: String):Boolean {
    // A storage counts only if it both contains the chunk and reports it compatible, so an
    // incompatible copy here does not block a compatible copy in a later storage.
    if (mutableStorage.containsChunk(chunkId) && mutableStorage.isCompatibleChunk(chunkId)) {
      return true
    }
    providedStorages.forEach {
      if (it.containsChunk(chunkId) && it.isCompatibleChunk(chunkId)) {
        return true
      }
    }
    replaceableChunkStorages.forEach {
      if (it.containsChunk(chunkId) && it.isCompatibleChunk(chunkId)) {
        return true
      }
    }
    return false
  }

  override fun close() {
    // runCatching catches any throwable from close, so the loops below still run.
    mutableStorage.runCatching { close() }.onFailure { t ->
      LOG.warn("Failed to close $mutableStorage. ${t.message}", t)
    }
    providedStorages.forEach { storage ->
      storage.runCatching { close() }.onFailure { t ->
        LOG.warn("Failed to close $storage. ${t.message}", t)
      }
    }
    replaceableChunkStorages.forEach { storage ->
      storage.runCatching { close() }.onFailure { t ->
        LOG.warn("Failed to close $storage. ${t.message}", t)
      }
    }
  }

  companion object {
    // A single archive to store all the chunks
    const val MAIN_STORAGE_NAME = "shared-index.chunks"
    private const val MAIN_STORAGE_OLD_NAME = "chunks.zip"

    private val LOG = Logger.getInstance(SharedIndexStorageHolder::class.java)

    @Throws(IOException::class)
    @JvmStatic
    fun openStoragesOrReset(corruptionHandler: Runnable): SharedIndexStorageHolder {
      // Both the old and the current archive names are resolved, so either file is handed to the
      // storage and removed on reset.
      val oldStoragePath = SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve(MAIN_STORAGE_OLD_NAME)
      val newStoragePath = SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve(MAIN_STORAGE_NAME)
      // The second block is the reset step for a broken archive: it notifies the caller's handler
      // first and then deletes whichever archive files exist.
      val mainStorage = IOUtil.openCleanOrResetBroken({
        SharedIndexMainZipStorage(oldStoragePath, newStoragePath, "shared index central storage")
      }, {
        corruptionHandler.run()
        if (Files.exists(oldStoragePath)) FileUtil.delete(oldStoragePath)
        if (Files.exists(newStoragePath)) FileUtil.delete(newStoragePath)
      })
      // Bundled storages become the provided list, and the replaceable list starts empty.
      val bundledStorages = service<BundledSharedIndexesResolver>().openBundledStorages()
      return SharedIndexStorageHolder(mainStorage, bundledStorages, ArrayList())
    }

    @JvmStatic
    fun deleteMutableStorage() {
      val oldStoragePath = SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve(MAIN_STORAGE_OLD_NAME)
      val newStoragePath = SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve(MAIN_STORAGE_NAME)
      // Removes both the old and the current archive files.
      FileUtil.deleteWithRenaming(oldStoragePath.toFile())
      FileUtil.deleteWithRenaming(newStoragePath.toFile())
    }
  }
}
