/*
 * Caches a value per file together with the file's modification stamp, so any change to the file
 * forces a recompute on the next access.
 */
package com.intellij.indexing.shared.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/**
 * A value computed once per file and kept while the file is unchanged (its modification stamp); a file that gets no
 * value is asked again next time unless [cacheNulls].
 */
abstract class VirtualFileCache<T : Any>(private val cacheNulls: Boolean) : Disposable {
  private class Entry<T>(val stamp: Long, val value: T?)

  private val cache = ConcurrentHashMap<VirtualFile, Entry<T>>()

  protected abstract fun computeValue(file: VirtualFile): T?

  fun getOrComputeValue(file: VirtualFile): T? {
    val stamp = file.modificationStamp
    /**
     * An entry with a different stamp is ignored and then overwritten below.
     */
    cache[file]?.takeIf { it.stamp == stamp }?.let { return it.value }
    val value = computeValue(file)
    /**
     * Nothing locks the computation, so two callers may compute for the same file at once; the
     * last write is kept.
     */
    if (value != null || cacheNulls) cache[file] = Entry(stamp, value)
    return value
  }

  override fun dispose() {
    cache.clear()
  }
}
