/*
 * Persists the ids of chunks to skip. The set is loaded from disk once at construction, and new
 * ids are appended to the same file, so every id written there stays excluded after a restart.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.concurrent.ConcurrentHashMap

/** The chunks that failed or did not fit and are not fetched or opened again: their ids, one a line in `excluded` under [root]. */
internal class ExcludedChunkList(root: Path) {
  private val file = root.resolve("excluded")
  /**
   * A concurrent set lets isChunkExcluded read without the monitor that markChunksAsExcluded
   * holds.
   */
  private val excluded: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().also { set ->
    if (Files.exists(file)) set += Files.readAllLines(file).filter { it.isNotBlank() }
  }

  fun isChunkExcluded(chunkUniqueId: String): Boolean = chunkUniqueId in excluded

  fun markChunksAsExcluded(chunkUniqueId: String, reason: Throwable) = markChunksAsExcluded(listOf(chunkUniqueId), reason)

  @Synchronized
  fun markChunksAsExcluded(chunkUniqueIds: List<String>, reason: Throwable) {
    // add returns false for ids already present, so only new ids are logged and appended; a call
    // with only known ids writes nothing.
    val added = chunkUniqueIds.filter { excluded.add(it) }
    if (added.isEmpty()) return
    LOG.info("Shared index chunks $added are excluded: ${reason.message}")
    // The root folder may not exist yet at the first exclusion.
    Files.createDirectories(file.parent)
    Files.write(file, added, StandardOpenOption.CREATE, StandardOpenOption.APPEND)
  }

  companion object {
    private val LOG = Logger.getInstance(ExcludedChunkList::class.java)
  }
}
