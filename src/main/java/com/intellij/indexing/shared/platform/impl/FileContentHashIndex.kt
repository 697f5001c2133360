/*
 * Keeps in memory, per index id, a map from shared index hash id to the ids of local files whose
 * content has that hash. The indexer calls mapInputAndPrepareUpdate for a file; running the
 * returned computable calls update, which moves the file to its new hash id. Readers then ask
 * getHashId or getAssociatedChunkId for a file, or getData and processAllKeys for hash ids.
 * Instances are shared per index id through the companion map and leave it on dispose.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.IdFilter
import com.intellij.util.indexing.IndexedFile
import com.intellij.util.indexing.ValueContainer
import com.intellij.util.indexing.impl.InputData
import com.intellij.util.indexing.impl.MapReduceIndex
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

/**
 * The content hash index that goes with the index [indexId] (one per index id): which local files have which shared
 * index hash id (see FileContentHashIndexExtension), as the indexing records it with [update].
 */
class FileContentHashIndex private constructor(val indexId: ID<*, *>) {
  /**
   * A file id is in at most one set, because update removes it from all sets before adding it.
   * Sets emptied this way stay in the map as keys.
   */
  private val fileIdsByHashId = ConcurrentHashMap<Long, MutableSet<Int>>()

  fun update(fileId: Int, hashId: Long) {
    // Clears the file's earlier hash id, so a file whose content no chunk knows ends up with no
    // hash id at all.
    fileIdsByHashId.values.forEach { it.remove(fileId) }
    if (hashId != FileContentHashIndexExtension.NULL_HASH_ID) fileIdsByHashId.computeIfAbsent(hashId) { ConcurrentHashMap.newKeySet() } += fileId
  }

  /**
   * Maps [content] to its hash id in the attached chunks (none for a removed file); the update records it for [fileId].
   */
  fun mapInputAndPrepareUpdate(fileId: Int, content: IndexedFile?): MapReduceIndex.IndexUpdateComputable<Long, Void?> {
    val hashId = if (content == null) FileContentHashIndexExtension.NULL_HASH_ID
    else SharedIndexChunkConfiguration.getInstance().tryEnumerateContentHash(content)
    // An unmatched or removed file yields no keys, so nothing is recorded as its index input.
    val keyValues = if (hashId == FileContentHashIndexExtension.NULL_HASH_ID) emptyMap() else mapOf(hashId to null)
    return MapReduceIndex.IndexUpdateComputable({ update(fileId, hashId); true }, InputData(keyValues))
  }

  /**
   * This is a linear scan over all hash ids. It gives NULL_HASH_ID for a file never updated or
   * last updated with NULL_HASH_ID.
   */
  fun getHashId(fileId: Int): Long = fileIdsByHashId.entries.firstOrNull { fileId in it.value }?.key ?: FileContentHashIndexExtension.NULL_HASH_ID

  /** The chunk the hash id of [fileId] points into, -1 when none. */
  fun getAssociatedChunkId(fileId: Int, file: VirtualFile?): Int =
    getHashId(fileId).let { if (it == FileContentHashIndexExtension.NULL_HASH_ID) -1 else FileContentHashIndexExtension.getChunkId(it) }

  /** Kept in memory: never waits to be written. */
  fun isDirty(): Boolean = false

  fun flush() {}

  fun clear() = fileIdsByHashId.clear()

  fun dispose() {
    // The two-argument remove drops the entry only while it still maps to this instance, so
    // disposing a stale instance leaves a newer one in place.
    instances.remove(indexId, this)
  }

  /**
   * A hash id is reported when at least one of its files passes idFilter, or whenever idFilter is
   * null. Because any is false on an empty set, emptied sets are skipped. scope is not consulted,
   * and processing stops at the first false from processor.
   */
  fun processAllKeys(processor: Processor<in Long>, scope: GlobalSearchScope, idFilter: IdFilter?): Boolean =
    fileIdsByHashId.filterValues { ids -> ids.any { idFilter == null || idFilter.containsFileId(it) } }.keys.all { processor.process(it) }

  /** The files with [hashId]. */
  fun getData(hashId: Long): ValueContainer<Void> {
    // The set is copied to an array, so the returned container does not follow later updates.
    val fileIds = fileIdsByHashId[hashId]?.toIntArray() ?: IntArray(0)
    // The value type is Void, so every file's value is null; the cast only changes the generic
    // type.
    @Suppress("UNCHECKED_CAST")
    return ValueContainer { if (fileIds.isEmpty()) emptyMap() else mapOf(null as Void? to fileIds) as Map<Void, IntArray> }
  }

  companion object {
    /** This index keeps each file's hash id itself (in memory), not in a forward index in VFS attributes. */
    const val USE_VFS_ATTR_BASED_FORWARD_INDEX: Boolean = false

    /** Where the hash index [index] would keep its files (the infrastructure deletes it when the index is reset). */
    @JvmStatic
    fun getFileContentHashIndexDir(index: HashIndexKey): Path =
      SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve("shared.index.hashes.$index")

    /**
     * Holds one instance per index id, created on first request.
     */
    private val instances = ConcurrentHashMap<ID<*, *>, FileContentHashIndex>()

    @JvmStatic
    fun getFileContentHashIndex(indexId: ID<*, *>): FileContentHashIndex = instances.computeIfAbsent(indexId, ::FileContentHashIndex)

    /**
     * Same as getFileContentHashIndex: it returns the shared instance when one already exists.
     */
    @JvmStatic
    fun createFileContentHashIndex(indexId: ID<*, *>): FileContentHashIndex = getFileContentHashIndex(indexId)
  }
}
