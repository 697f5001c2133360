/*
 * Holds one chunk's index data in memory as key to (hash id to value), guarded by a read-write
 * lock. The index engine writes it through updateWithMap, which replaces everything stored for one
 * hash id. Readers get, per key, the hash ids grouped by value, or, for one hash id, all of its
 * key-value pairs. createIndex opens the chunk's extension and wraps it, and dispose closes that
 * extension's resources.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.IdFilter
import com.intellij.util.indexing.IndexExtension
import com.intellij.util.indexing.IndexedFile
import com.intellij.util.indexing.UpdatableIndex
import com.intellij.util.indexing.ValueContainer
import com.intellij.util.indexing.impl.AbstractUpdateData
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * A chunk's index: the values of each key by content hash id (the inputs are content hashes, not files), filled by
 * the index engine through [updateWithMap]; files the chunk's [sharedExtension] does not accept are not served.
 */
class HashBasedMapReduceIndex<K, V>(private val sharedExtension: SharedIndexExtension<K, V>) : UpdatableIndex<K, V, FileContent, Void> {
  private val lock = ReentrantReadWriteLock()
  /**
   * A hash id sits under a key only if its last update produced that key. Keys whose inner maps
   * become empty stay here and are still reported by processAllKeys.
   */
  private val data = HashMap<K, HashMap<Int, V>>()

  fun acceptsFile(file: IndexedFile): Boolean = sharedExtension.acceptsInputFile(file)

  override fun getLock(): ReadWriteLock = lock

  override fun getExtension(): IndexExtension<K, V, FileContent> = sharedExtension.fileBasedIndexExtension

  override fun processAllKeys(processor: Processor<in K>, scope: GlobalSearchScope, idFilter: IdFilter?): Boolean =
    lock.read { data.keys.toList() }.all { processor.process(it) }

  override fun getData(key: K): ValueContainer<V> {
    // Inverts hash id to value into value to hash ids; for example, {5→a, 9→a, 12→b} becomes
    // {a→[5,9], b→[12]}.
    val byHashId = lock.read { data[key].orEmpty().entries.groupBy({ it.value }, { it.key }).mapValues { it.value.toIntArray() } }
    return ValueContainer { byHashId }
  }

  override fun updateWithMap(updateData: AbstractUpdateData<K, V>) = lock.write {
    // Here the input id is a content hash id, not a file id.
    val hashId = updateData.inputId
    // Removing the hash id from every key first drops the keys its new data no longer contains.
    data.values.forEach { it.remove(hashId) }
    updateData.newData.forEach { (key, value) -> data.getOrPut(key) { HashMap() }[hashId] = value }
  }

  /** The values are kept by hash id, so one hash's data can be read back ([getIndexedFileData]). */
  fun hasForwardIndex(): Boolean = true

  /** The data of the content with (internal) hash id [fileId]. */
  override fun getIndexedFileData(fileId: Int): Map<K, V> =
    lock.read { data.entries.mapNotNull { (key, byHashId) -> byHashId[fileId]?.let { key to it } }.toMap() }

  override fun dispose() {
    sharedExtension.closeResources()
  }
}

/** Opens the index of [sharedIndex] in its chunk, read-only, through its SharedIndexExtension. */
internal fun <K, V> createIndex(sharedIndex: SharedIndex.Impl<K, V>, chunkId: Int): HashBasedMapReduceIndex<K, V> =
  HashBasedMapReduceIndex(SharedIndexExtension.findExtensionAndOpen(sharedIndex.originalExtension, sharedIndex.chunkPath, true,
                                                                    sharedIndex.chunkVersion))
