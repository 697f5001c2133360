/*
 * Wraps the index built for one shared index chunk, so closing the wrapper disposes that index.
 * Impl builds a HashBasedMapReduceIndex for one index ID from that ID's directory inside the chunk
 * root. Empty hands out the shared EmptyIndex instance instead. Impl builds its index inside
 * withReadWriteStorageLock, which puts a per-chunk StorageLockContext into the PagedFileStorage
 * thread-local while the build runs, so code run during the build on that thread can find it.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.UpdatableIndex
import com.intellij.util.io.PagedFileStorage.THREAD_LOCAL_STORAGE_LOCK_CONTEXT
import com.intellij.util.io.StorageLockContext
import java.io.Closeable
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
sealed class SharedIndex<K, V> private constructor(
  val indexName: ID<K, V>,
  val chunkId: Int,
) : Closeable {

  abstract val index: UpdatableIndex<K, V, FileContent, *>

  override fun close() {
    index.dispose()
  }

  class Impl<K, V>(
    chunkRoot: Path,
    indexId: ID<K, V>,
    chunkId: Int,
    val originalExtension: FileBasedIndexExtension<K, V>,
    val hashIndex: FileContentHashIndex,
    val chunkVersion: SharedIndexInfrastructureVersion,
  ) : SharedIndex<K, V>(indexId, chunkId) {
    val chunkPath: Path = SharedIndexExtension.getSharedIndexDir(chunkRoot, indexId)

    /**
     * createIndex receives this Impl while it is still being built. chunkPath is declared above
     * and is already set, but index stays unassigned until createIndex returns.
     */
    override val index: HashBasedMapReduceIndex<K, V> =
      withReadWriteStorageLock(chunkId) {
        createIndex(this, chunkId)
      }
  }

  class Empty<K, V>(
    indexName: ID<K, V>,
    chunkId: Int,
  ) : SharedIndex<K, V>(indexName, chunkId) {
    /**
     * The getter returns the EmptyIndex instance on each access, through an unchecked cast.
     */
    override val index: UpdatableIndex<K, V, FileContent, Void>
      get() = EmptyIndex.getInstance<K, V>() as UpdatableIndex<K, V, FileContent, Void>
  }

  companion object {
    /**
     * A context is created on first use for a chunk id and then reused, so two calls with chunk 3
     * share one context and chunk 4 gets its own.
     */
    private val sharedIndexLock = ConcurrentHashMap<Int, StorageLockContext>()

    @JvmStatic
    fun <T> withReadWriteStorageLock(chunkId: Int, operation: () -> T): T {
      // A nested call on the same thread throws instead of overwriting the current context,
      // because its finally block would otherwise clear the context the outer call still relies
      // on.
      if (THREAD_LOCAL_STORAGE_LOCK_CONTEXT.get() != null) {
        throw AssertionError("reentrant storage lock option set-up")
      }
      try {
        // One storage lock context is shared by all indexes of the same chunk.
        THREAD_LOCAL_STORAGE_LOCK_CONTEXT.set(sharedIndexLock.computeIfAbsent(chunkId, ::createStorageLockContext))
        return operation()
      } finally {
        // Because this runs in finally, the thread is left without a context even when the
        // operation throws, so later calls on that thread pass the reentrancy check.
        THREAD_LOCAL_STORAGE_LOCK_CONTEXT.remove()
      }
    }
  }
}
