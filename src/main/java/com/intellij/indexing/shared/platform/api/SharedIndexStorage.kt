/*
 * There are three levels: a readable store, a store that chunks are appended to, and a one-chunk
 * store replaced as its lineup's generation advances. All of them are Closeable.
 */
package com.intellij.indexing.shared.platform.api

import java.io.Closeable
import java.nio.file.Path

/** A local store of shared index chunks: each chunk's files under a root folder (in an archive). */
interface SharedIndexStorage : Closeable {
  /**
   * The default is toString, so an implementation without an override is identified by its text.
   */
  val storageId: String get() = toString()

  fun getSharedIndexStats(): SharedIndexStats

  fun isCompatibleChunk(chunkId: String): Boolean

  /** The root folder of the chunk, or null when this storage does not hold it. */
  fun getChunkRoot(chunkId: String): Path?

  fun containsChunk(chunkId: String): Boolean = getChunkRoot(chunkId) != null
}

/** The storage downloaded chunks are appended to. */
interface MutableSharedIndexStorage : SharedIndexStorage {
  fun appendChunk(chunkSourcePath: Path, chunkId: String)
}

/** A storage of one chunk of a [lineup] that a newer [generation] of the chunk replaces. */
interface ReplaceableSharedIndexStorage : SharedIndexStorage {
  val chunkId: String
  val lineup: String
  var generation: Long

  fun replaceChunk(newChunk: Path)

  fun deleteStorage()
}
