/*
 * Keeps the open shared index chunks, keyed by numeric chunk id in the order they were attached,
 * together with the projects using each. A chunk is attached first, then projects are attached to
 * it. Disposing by project detaches that project everywhere and closes only the chunks left with
 * no project. Content-hash lookups walk the chunks in attach order.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.AttachChunkResult
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.util.indexing.IndexedFile
import java.io.IOException
import java.nio.file.Path

/**
 * The open chunks by chunk id and the projects each is attached to. Not thread-safe: SharedIndexChunkConfigurationImpl
 * calls it under its lock.
 */
internal class ChunkManager {
  /**
   * LinkedHashMap keeps attach order, so tryEnumerateContentHash prefers the earliest attached
   * chunk when several know a content.
   */
  private val chunks = LinkedHashMap<Int, SharedIndexChunk>()

  fun getOpenChunkIds(): Set<Int> = chunks.keys.toSet()

  fun getIndexAttachResult(chunkId: Int): AttachChunkResult? = chunks[chunkId]?.indexAttachChunkResult

  fun attachChunk(chunkId: Int, chunkRoot: Path, attachResult: AttachChunkResult) {
    // put returns the chunk previously stored under this id; it is disposed so the replaced chunk
    // is not left open.
    chunks.put(chunkId, SharedIndexChunk(chunkRoot, attachResult))?.let { Disposer.dispose(it) }
  }

  fun isProjectAttachedToChunk(chunkId: Int, project: Project): Boolean = chunks[chunkId]?.attachedProjects?.contains(project) == true

  fun attachProjectToChunk(chunkId: Int, project: Project) {
    chunks[chunkId]?.attachProject(project)
  }

  /** Detaches [project] from every chunk; the chunks no project uses any more are closed, and their ids returned. */
  fun disposeChunks(project: Project): List<Int> {
    chunks.values.forEach { it.detachProject(project) }
    // The unused ids are copied to a list before any removal, so the map is not changed while
    // being filtered.
    val unused = chunks.filterValues { it.attachedProjects.isEmpty() }.keys.toList()
    unused.forEach { id -> chunks.remove(id)?.let { Disposer.dispose(it) } }
    return unused
  }

  /** Closes every chunk; their ids are returned. */
  fun disposeChunks(): Set<Int> {
    val ids = chunks.keys.toSet()
    chunks.values.forEach { Disposer.dispose(it) }
    chunks.clear()
    return ids
  }

  /** The file's hash id in the first open chunk that knows its content, else NULL_HASH_ID. */
  @Throws(IOException::class)
  fun tryEnumerateContentHash(file: IndexedFile): Long {
    for ((chunkId, chunk) in chunks) {
      val hashId = chunk.tryEnumerate(file)
      // A zero from tryEnumerate means not found; otherwise, for example, chunk 3 with internal
      // hash 7 gives (3 shl 32) or 7 = 12884901895.
      if (hashId != 0) return FileContentHashIndexExtension.getHashId(chunkId, hashId)
    }
    return FileContentHashIndexExtension.NULL_HASH_ID
  }
}
