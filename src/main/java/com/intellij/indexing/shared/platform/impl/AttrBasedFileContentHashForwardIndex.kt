/*
 * Stores, for each VFS file id, the content hash id that each file content hash index recorded for
 * it, so a hash id can be looked up from a file id. All index instances share one static 128-entry
 * Caffeine cache of per-file MultiHashes. A cache miss loads the pending instance, then the file
 * attribute, then an empty map. Eviction queues a write of dirty data to the attribute on a
 * sequential executor. Each stored hash carries a forward index version built from persisted
 * reindex counts, and an entry with another version reads as absent. ReindexCountFile.readVersions
 * must run before any version is computed.
 */
package com.intellij.indexing.shared.platform.impl

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.EmptyRunnable
import com.intellij.openapi.util.io.ByteArraySequence
import com.intellij.openapi.vfs.newvfs.FileAttribute
import com.intellij.openapi.vfs.newvfs.persistent.FSRecords
import com.intellij.util.concurrency.SequentialTaskExecutor
import com.intellij.util.indexing.impl.forward.AbstractForwardIndexAccessor
import com.intellij.util.indexing.impl.forward.ForwardIndex
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.DataInputOutputUtil
import com.intellij.util.io.MeasurableIndexStore
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap
import it.unimi.dsi.fastutil.objects.Object2IntMap
import it.unimi.dsi.fastutil.objects.Object2IntMaps
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

/**
 * The forward index is associated with the file content hash index.
 * It stores the filesystem file hashId in the attributes of the file.
 * This index allows getting hashId from 'fileId'.
 */
internal class AttrBasedFileContentHashForwardIndex(private val hashIndexId: HashIndexKey) : ForwardIndex<Int, ByteArraySequence>, MeasurableIndexStore {
  /**
   * Shared through indexVersions by every instance with the same key, so bumpForwardIndexVersion
   * changes the version they read and write in place.
   */
  @Volatile
  private var indexVersion: AtomicInteger = getForwardIndexVersion(hashIndexId)

  /**
   * One hash id stamped with the forward index version it was written under; data class equality
   * covers both fields, which setSerializedHash relies on.
   */
  internal data class IndexData(val version: Int, val hashId: Long) {
    object EXTERNALIZER : DataExternalizer<IndexData> {
      /**
       * Written as the version int and then the hash id long; read must keep the same order.
       */
      override fun save(out: DataOutput, value: IndexData) {
        DataInputOutputUtil.writeINT(out, value.version)
        DataInputOutputUtil.writeLONG(out, value.hashId)
      }

      override fun read(input: DataInput): IndexData {
        return IndexData(DataInputOutputUtil.readINT(input), DataInputOutputUtil.readLONG(input))
      }

    }
  }

  /**
   * Flushes the shared static cache, so pending data of every index instance is written, not just
   * this one's.
   */
  override fun close() = force()

  override fun force() = flush()

  /**
   * Checks cached files only; evicted entries already queued for writing are not counted.
   */
  override fun isDirty(): Boolean = cachedMultiHashes.asMap().values.any { it.isDirty }

  override fun clear() {
    // Bumping first makes every stored hash for this key read as absent without rewriting any
    // attribute; flush errors are then logged, not thrown.
    bumpForwardIndexVersion(hashIndexId)
    try {
      force()
    } catch (e: Exception) {
      log.error(e)
    }
  }

  override fun put(fileId: Int, value: ByteArraySequence?) {
    // compute on the cache's map keeps loading and updating one file atomic; only this index's
    // uniqueId slot changes, and other indexes' hashes for the file are kept.
    cachedMultiHashes.asMap().compute(fileId) { _, hashes ->
      val actualHashes = hashes ?: readMultiHashes(fileId)
      actualHashes.setSerializedHash(hashIndexId.uniqueId, value, indexVersion.get())
    }
  }

  /**
   * A miss loads and caches the file's hashes; a hash stored under any version other than the
   * current one gives null.
   */
  override fun get(fileId: Int): ByteArraySequence? =
    cachedMultiHashes.get(fileId, ::readMultiHashes).getSerializedHash(hashIndexId.uniqueId, indexVersion.get())

  /**
   * Counts cached files only, not every file that has a stored hash.
   */
  override fun keysCountApproximately(): Int = cachedMultiHashes.estimatedSize().toInt()

  private object MultiHashesExternalizer : DataExternalizer<MultiHashes> {
    override fun save(out: DataOutput, data: MultiHashes) {
      // multiHashes is the SynchronizedMap() map. See newMultiHashes()
      synchronized(data.hashes) {
        // Layout is the entry count, then the index id and IndexData of each entry; holding the
        // map's lock keeps the count consistent with the entries written.
        DataInputOutputUtil.writeINT(out, data.hashes.size)
        val iterator = data.hashes.int2ObjectEntrySet().iterator()
        while (iterator.hasNext()) {
          val entry = iterator.next()
          val indexId = entry.intKey
          val indexData = entry.value
          DataInputOutputUtil.writeINT(out, indexId)
          IndexData.EXTERNALIZER.save(out, indexData)
        }
      }
    }

    override fun read(input: DataInput): MultiHashes {
      val size = DataInputOutputUtil.readINT(input)
      val result = Int2ObjectOpenHashMap<IndexData>(size)
      for (i in 0 until size) {
        result.put(DataInputOutputUtil.readINT(input), IndexData.EXTERNALIZER.read(input))
      }
      // The cast is needed because synchronize is declared to return a plain Int2ObjectMap, while
      // save must lock the synchronized map.
      return MultiHashes(Int2ObjectMaps.synchronize(result) as Int2ObjectMaps.SynchronizedMap<IndexData>)
    }
  }

  internal class MultiHashes(val hashes: Int2ObjectMaps.SynchronizedMap<IndexData>) {
    /**
     * Set only on a real change and never cleared, so writeHashes skips the attribute write for
     * data loaded but unchanged.
     */
    @Volatile
    var isDirty: Boolean = false

    fun getSerializedHash(indexId: Int, forwardIndexVersion: Int): ByteArraySequence? {
      val data = hashes.get(indexId) ?: return null
      // Example: a hash stored at version 7 read while the current version is 8 returns null.
      if (data.version != forwardIndexVersion) return null

      return AbstractForwardIndexAccessor.serializeKeyToByteSeq(data.hashId, FileContentHashIndexExtension.HASH_ID_DESCRIPTOR, 8)
    }

    fun setSerializedHash(indexId: Int, serializedHashId: ByteArraySequence?, forwardIndexVersion: Int): MultiHashes {
      if (serializedHashId == null) {
        val oldData = hashes.remove(indexId)
        if (!isDirty && oldData != null) {
          isDirty = true // updated the data only if it was present previously
        }
      }
      else {
        val hashId = AbstractForwardIndexAccessor.deserializeFromByteSeq(serializedHashId, FileContentHashIndexExtension.HASH_ID_DESCRIPTOR)
        val indexData = IndexData(forwardIndexVersion, hashId)
        val oldIndexData = hashes.put(indexId, indexData)
        // Storing the same hash id under the same version leaves isDirty as it was; a new id or
        // version marks it.
        if (!isDirty && oldIndexData != indexData) {
          isDirty = true // updated the data only if we have some value different from the previously recorded value
        }
      }
      return this
    }

    /**
     * The copy shares the synchronized map, so it sees every pending change, but it starts clean
     * and is a distinct instance.
     */
    fun copy(): MultiHashes = MultiHashes(hashes)
  }

  companion object {
    private val log: Logger = Logger.getInstance(AttrBasedFileContentHashForwardIndex::class.java)

    private val multiHashesAttr = FileAttribute("file.content.hash.forward.multi.index", 1, false)

    /**
     * Holds each MultiHashes loaded by readMultiHashes until writeHashes is done with it, so a
     * reload before the write sees pending data, and flush can write leftovers itself.
     */
    private val unsavedMultiHashes = ConcurrentHashMap<Int, MultiHashes>()

    /**
     * Runs one task at a time in submission order, which flush relies on.
     */
    val executor: ExecutorService = SequentialTaskExecutor.createSequentialApplicationPoolExecutor(
      "Shared Index Hash Index Flushing Queue")

    /**
     * The removal listener fires on eviction and on invalidateAll and runs on the executor.
     */
    private val cachedMultiHashes: Cache<Int, MultiHashes> = Caffeine.newBuilder()
      .maximumSize(128)
      .executor(executor)
      .removalListener<Int, MultiHashes> { fileId, data, _ ->
        if (fileId != null && data != null) {
          writeHashes(fileId, data)
        }
      }.build()

    /**
     * The finally removes the pending entry only if it still maps to this exact instance, so a
     * newer copy from a reload stays pending; write errors are logged and rethrown.
     */
    internal fun writeHashes(fileId: Int, multiHashes: MultiHashes) {
      try {
        if (multiHashes.isDirty) {
          try {
            FSRecords.writeAttribute(fileId, multiHashesAttr).use { out ->
              MultiHashesExternalizer.save(out, multiHashes)
            }
          }
          catch (e: Throwable) {
            log.error(e)
            throw e
          }
        }
      }
      finally {
        unsavedMultiHashes.remove(fileId, multiHashes)
      }
    }

    /**
     * A pending instance is copied so the copy replaces it in the map; the result is always
     * registered in unsavedMultiHashes and never null.
     */
    private fun readMultiHashes(fileId: Int) = unsavedMultiHashes.compute(fileId) { _, oldUnsavedHashes ->
      oldUnsavedHashes?.copy() ?: readFromAttrs(fileId) ?: newMultiHashes()
    }!!

    private fun newMultiHashes(): MultiHashes =
      MultiHashes(Int2ObjectMaps.synchronize(Int2ObjectOpenHashMap<IndexData>())
                    as Int2ObjectMaps.SynchronizedMap<IndexData>)

    private fun readFromAttrs(fileId: Int) =
      FSRecords.readAttributeWithLock(fileId, multiHashesAttr)?.use { MultiHashesExternalizer.read(it) }

    private val indexVersions: ConcurrentHashMap<HashIndexKey, AtomicInteger> = ConcurrentHashMap()
    private val indexVersionFile: ReindexCountFile =
      ReindexCountFile(SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot().resolve("forward.index.versions"))

    private fun createIndexVersion(hashIndexId: HashIndexKey): AtomicInteger =
      AtomicInteger(calculateForwardIndexVersion(hashIndexId))

    /**
     * Example: base version 5 plus a reindex count of 2 for this key gives 7 plus the
     * infrastructure version.
     */
    internal fun calculateForwardIndexVersion(hashIndexId: HashIndexKey) =
      getCurrentReindexCount(hashIndexId) + SharedIndexInfrastructure.SHARED_INDEX_INFRASTRUCTURE_VERSION

    @JvmStatic
    @Synchronized
    fun bumpForwardIndexVersion(hashIndexId: HashIndexKey) {
      indexVersionFile.bumpVersion(hashIndexId)
      indexVersions
        .computeIfAbsent(hashIndexId, ::createIndexVersion)
        .set(calculateForwardIndexVersion(hashIndexId))
    }

    private fun getForwardIndexVersion(hashIndexId: HashIndexKey): AtomicInteger {
      val versionLoader: (HashIndexKey) -> AtomicInteger = { AtomicInteger(calculateForwardIndexVersion(hashIndexId)) }
      return indexVersions.computeIfAbsent(hashIndexId, versionLoader)
    }

    private fun getCurrentReindexCount(hashIndexId: HashIndexKey): Int {
      return indexVersionFile.getIndexVersion(hashIndexId) + indexVersionFile.getBaseVersion()
    }

    @JvmStatic
    fun disposeAllCaches() {
      // Versions are recalculated from the file on the next lookup; instances already built keep
      // their own AtomicInteger.
      indexVersions.clear()
      flush()
    }

    private fun flush() {
      // Queues a write of every cached file on the executor.
      cachedMultiHashes.invalidateAll()
      // This empty task finishes only after all writes queued before it, since the executor is
      // sequential.
      val flusher = executor.submit(EmptyRunnable.getInstance())
      // Waits up to eleven one-minute rounds; a timeout or rejection just starts the next round.
      repeat(11) {
        try {
          flusher.get(1, TimeUnit.MINUTES)
        } // wait for pending operations
        catch (e: TimeoutException) {
        }
        catch (e: RejectedExecutionException) {
        }
        if (flusher.isDone) return
      }

      // Writes the remaining pending hashes on the calling thread; writeHashes skips clean ones.
      if (!flusher.isDone && unsavedMultiHashes.isNotEmpty()) {
        log.error("Too long flush operation. Trying to flush manually...")
        for ((fileId, data) in unsavedMultiHashes) {
          writeHashes(fileId, data)
        }
      }
    }

    @JvmStatic
    fun readVersions() = indexVersionFile.readVersions()

    @JvmStatic
    fun bumpBaseVersion() = indexVersionFile.bumpBaseVersion()
  }

  private class ReindexCountFile(private val file: Path) {
    private companion object {
      private const val baseVersionPropertyName = "shared.index.file.content.hash.forward.index.base"
      private fun versionPropertyName(hashIndexId: HashIndexKey) = "shared.index.file.content.hash.forward.index.$hashIndexId"

      private fun readFile(file: Path): Object2IntMap<String> {
        if (!Files.exists(file)) return setupNewFile(file)
        try {
          val versions = Object2IntOpenHashMap<String>()
          // Each line is name:version, split at the last colon; an unparsable or unreadable file
          // is replaced by an empty one, losing all counts.
          Files.readAllLines(file).forEach {
            val name = it.substringBeforeLast(":")
            val version = it.substringAfterLast(":").toInt()
            versions.put(name, version)
          }
          return versions
        }
        catch (e: NumberFormatException) {
          return setupNewFile(file)
        }
        catch (e: IOException) {
          return setupNewFile(file)
        }
      }

      private fun setupNewFile(file: Path): Object2IntOpenHashMap<String> {
        val versions = Object2IntOpenHashMap<String>()
        writeFile(file, versions)
        return versions
      }

      private fun writeFile(file: Path, versions: Object2IntMap<String>) {
        // Rewrites the whole file, one line per entry, after creating the parent directories.
        Files.createDirectories(file.parent)

        Files.write(
          file,
          Object2IntMaps.fastIterable(versions).map { "${it.key}:${it.intValue}" }
        )
      }
    }

    /**
     * Filled by readVersions; every other method fails until it has run, and missing names read as
     * 0.
     */
    private lateinit var idToVersion: Object2IntMap<String>

    @Synchronized
    fun readVersions() {
      idToVersion = readFile(file)
    }

    @Synchronized
    fun getBaseVersion(): Int {
      return idToVersion.getInt(baseVersionPropertyName)
    }

    @Synchronized
    fun getIndexVersion(key: HashIndexKey): Int {
      return idToVersion.getInt(versionPropertyName(key))
    }

    @Synchronized
    fun bumpBaseVersion() {
      // current time in milliseconds, truncated to a short
      idToVersion.put(baseVersionPropertyName, (System.currentTimeMillis().toInt().toShort()).toInt())
      // Changing the base shifts the version of every key at once; it is saved immediately.
      writeFile(file, idToVersion)
    }

    @Synchronized
    fun bumpVersion(key: HashIndexKey) {
      // An absent key becomes 1 and a present one grows by 1, with addExact throwing on overflow.
      idToVersion.mergeInt(versionPropertyName(key), 1, Math::addExact)
      writeFile(file, idToVersion)
    }
  }
}
