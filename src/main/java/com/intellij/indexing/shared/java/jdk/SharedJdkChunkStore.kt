/*
 * Caches JDK index lookup requests per SDK home and persists them as component state. Each entry
 * is keyed by a SHA-256 snapshot of every file path, size and timestamp under that home. A lookup
 * reuses an entry whose snapshot matches; otherwise it computes the fingerprint and aliases once
 * and stores them. Registering a download replaces any entry with the same snapshot. One lock
 * guards all reads and writes of the entry list, including state loading.
 */
package com.intellij.indexing.shared.java.jdk

import com.google.common.hash.Hashing
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileVisitor
import org.jetbrains.annotations.TestOnly
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@State(name = "shared-index-jdk-hash", storages = [Storage("\$CACHE_FILE\$")], allowLoadInTests = true)
internal class SharedJdkChunkStore : SimplePersistentStateComponent<SharedJdkChunkStoreState>(SharedJdkChunkStoreState()) {
  private val lock = ReentrantLock()

  override fun loadState(state: SharedJdkChunkStoreState) {
    lock.withLock {
      super.loadState(state)
    }
  }

  /**
   * The snapshot is taken before locking because it walks the whole home directory. If the walk is
   * cancelled, it throws before anything is changed.
   */
  fun registerDownloadingJdkRequest(lookupName: String, home: VirtualFile, newState: JdkIndexLookupRequest) {
    val snapshot = snapshot(home)
    lock.withLock {
      state.entries.removeAll { it.snapshotHash == snapshot }

      state.entries.add(SharedJdkChunkStoreEntry(lookupName, snapshot, newState))
      state.intIncrementModificationCount()
    }
  }

  /**
   * Returns null for non-JDK SDKs or SDKs without a home. A cached entry with no hash and no
   * aliases also yields null. A null computed result is still stored, so it is not recomputed for
   * the same snapshot.
   */
  fun getOrComputeJdkRequest(sdk: Sdk): JdkIndexLookupRequest? {
    if (!JdkSupport.isJdk(sdk)) return null
    val home = sdk.homeDirectory ?: return null
    val snapshot = snapshot(home)

    lock.withLock {
      val existingState = state.entries.firstOrNull { it.snapshotHash == snapshot }

      if (existingState != null) {
        return existingState.toJdkIndexRequest()
      }

      val newState = doComputeJdkRequest(sdk)
      state.entries.add(SharedJdkChunkStoreEntry(sdk.name, snapshot, newState))
      state.intIncrementModificationCount()
      return newState
    }
  }

  private fun doComputeJdkRequest(sdk: Sdk): JdkIndexLookupRequest? {
    if (!JdkSupport.isJdk(sdk)) return null

    val hash = JdkSupport.computeJdkFingerprint(sdk)
    val aliases = doComputeAliases(sdk)
    return JdkIndexLookupRequest(sdk.name.ifEmpty { null }, hash, aliases)
  }

  @TestOnly
  val doComputeCounter = AtomicInteger()

  private fun doComputeAliases(sdk: Sdk): List<String> {
    doComputeCounter.incrementAndGet()
    return JdkAliases.computeAliasesForJdk(sdk)
  }

  internal data class FileInfo(val size: Long, val timestamp: Long)

  /**
   * The TreeMap sorts files by path, so the hash does not depend on visit order. The SDK type name
   * is hashed first.
   */
  private fun snapshot(home: VirtualFile): String {
    val allFiles = java.util.TreeMap<String, FileInfo>()

    VfsUtil.visitChildrenRecursively(home, object : VirtualFileVisitor<Unit>() {
      override fun visitFile(file: VirtualFile): Boolean {
        if (!file.isDirectory) {
          allFiles[file.path] = FileInfo(
            size = file.length,
            timestamp = file.timeStamp,
          )
        }
        ProgressManager.checkCanceled()
        return super.visitFile(file)
      }
    })

    val hasher = Hashing.sha256().newHasher()
    hasher.putUnencodedChars(JdkSupport.getSupportedSdkType().name)
    allFiles.forEach { (path, details) ->
      hasher.putUnencodedChars(path)
      hasher.putLong(details.size)
      hasher.putLong(details.timestamp)
    }

    return hasher.hash().toString()
  }
}
