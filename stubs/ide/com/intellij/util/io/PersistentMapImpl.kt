// Stand-in for the IDE platform's PersistentMapImpl: a map read whole from its file (count, then key/value pairs
// written by the builder's externalizers) and written back on close unless read-only.
package com.intellij.util.io

import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.file.Files

/**
 * This stub does not read a file in the IDE's own storage format. It expects only the
 * count-then-pairs layout that its own close() writes, and it keeps every entry in memory until
 * then.
 */
class PersistentMapImpl<K, V>(private val builder: PersistentMapBuilder<K, V>) {
  private class HashedKey<K>(val key: K, private val descriptor: KeyDescriptor<K>) {
    override fun hashCode(): Int = descriptor.getHashCode(key)
    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean = other is HashedKey<*> && descriptor.isEqual(key, other.key as K)
  }

  private val map = LinkedHashMap<HashedKey<K>, V>()
  private var closed = false

  init {
    if (Files.exists(builder.file)) {
      DataInputStream(Files.newInputStream(builder.file).buffered()).use { input ->
        repeat(input.readInt()) {
          map[HashedKey(builder.keyDescriptor.read(input), builder.keyDescriptor)] = builder.valueExternalizer.read(input)
        }
      }
    }
  }

  @Synchronized
  operator fun get(key: K): V? = map[HashedKey(key, builder.keyDescriptor)]

  @Synchronized
  operator fun set(key: K, value: V) {
    check(!builder.readonly) { "${builder.file} is read-only" }
    map[HashedKey(key, builder.keyDescriptor)] = value
  }

  @Synchronized
  fun remove(key: K) {
    check(!builder.readonly) { "${builder.file} is read-only" }
    map.remove(HashedKey(key, builder.keyDescriptor))
  }

  @Synchronized
  fun close() {
    if (closed) return
    closed = true
    if (builder.readonly) return
    builder.file.parent?.let { Files.createDirectories(it) }
    DataOutputStream(Files.newOutputStream(builder.file).buffered()).use { out ->
      out.writeInt(map.size)
      for ((key, value) in map) {
        builder.keyDescriptor.save(out, key.key)
        builder.valueExternalizer.save(out, value)
      }
    }
  }
}
