/*
 * Opens or creates per-provider hash storages under a shared index root. For the main content
 * hash, lookups go through the chunk's ContentHashEnumerator and no generator storage is made.
 * Every other provider gets its own file, named from provider id, version and storage version.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.util.io.isFile
import java.io.IOException
import java.nio.file.Path

@Service
internal class SharedIndexHashStorages {
  private val STORAGE_VERSION = "1"

  private fun getHashPath(hash: SharedIndexContentHash, sharedIndexRoot: Path): Path {
    // For example, provider crc with version 2 gives hashes-crc-2-i1.
    return sharedIndexRoot.resolve("hashes-${hash.providerId}-${hash.version}-i${STORAGE_VERSION}")
  }

  fun openHashEnumerator(sharedIndexRoot: Path, hash: SharedIndexContentHash, lifetime: Disposable): SharedIndexContentHashEnumerator? {
    if (hash is SharedIndexMainContentHash) return SharedIndexMainContentHashEnumerator(
      lifetime, SharedIndexContentEnumerators.openEnumeratorForAttachedSharedIndex(sharedIndexRoot)
    )
    val indexPath = getHashPath(hash, sharedIndexRoot)
    // A missing file means the chunk has no storage for this provider.
    if (!indexPath.isFile) return null
    return SharedIndexHashStorageImpl(indexPath, hash, true, lifetime)
  }

  fun createGeneratorStorage(sharedIndexRoot: Path, hash: SharedIndexContentHash, lifetime: Disposable): SharedIndexHashStorage? {
    if (hash is SharedIndexMainContentHash) return null
    val indexPath = getHashPath(hash, sharedIndexRoot)
    // Generation never reuses or overwrites an existing file.
    if (indexPath.isFile) throw IOException("Indexes hash file for ${hash.providerId} already exists at $indexPath")
    return SharedIndexHashStorageImpl(indexPath, hash, false, lifetime)
  }
}
