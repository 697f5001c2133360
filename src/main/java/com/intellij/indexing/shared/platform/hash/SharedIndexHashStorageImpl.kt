/*
 * Persistent map from content hash bytes to int ids, opened read-only for lookup or writable for
 * generation. The map is opened in init and closed when the given lifetime is disposed; it is
 * compacted on close only when writable. Zero is reserved as the absent marker, so lookups of
 * unknown hashes return 0.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.io.PersistentMapBuilder
import com.intellij.util.io.PersistentMapImpl
import java.nio.file.Path

internal class SharedIndexHashStorageImpl(
  path: Path,
  hash: SharedIndexContentHash,
  readonly: Boolean,
  lifetime: Disposable,
) : SharedIndexContentHashEnumerator, SharedIndexHashStorage {
  override val info: SharedIndexContentHash = hash
  private val storage: PersistentMapImpl<ByteArray, Int>

  init {
    val storage = PersistentMapImpl(
      PersistentMapBuilder
        .newBuilder(path, HashKeyDescriptor(hash.hashLength), InternalHashIdExternalizer)
        .withReadonly(readonly).withCompactOnClose(!readonly)
    )
    Disposer.register(lifetime) { storage.close() }
    this.storage = storage
  }

  override fun enumerate(key: ByteArray, value: Int) {
    if (value == 0) {
      throw IllegalArgumentException("Value = 0, it cannot be persisted as we use 0 as 'null' replacement")
    }
    val oldValue = storage[key]
    if (oldValue != null) {
      // A key already mapped to a different non-zero id is removed and the call throws, so that
      // key ends up with no mapping; an equal old value is simply written again.
      if (oldValue != 0 && oldValue != value) {
        storage.remove(key)
        throw RuntimeException(
          "Old value for ${StringUtil.toHexString(key)} is $oldValue != $value." +
          " Could it be that this provider returns different values for the files which have the same hash with the main hash provider?" +
          " A weaker hash provider may cause incorrect mapping between a file and a shared index, this key is ignored to avoid it"
        )
      }
    }
    storage[key] = value
  }

  override fun tryEnumerate(hash: ByteArray): Int {
    return storage[hash] ?: 0
  }
}
