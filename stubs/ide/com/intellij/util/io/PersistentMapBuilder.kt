// Stand-in for the IDE platform's PersistentMapBuilder: where and how a persistent map is kept.
package com.intellij.util.io

import java.nio.file.Path

/**
 * Unlike the IDE's builder, this one has no build(). A PersistentMapImpl is constructed from it
 * directly.
 */
class PersistentMapBuilder<K, V> private constructor(
  val file: Path,
  val keyDescriptor: KeyDescriptor<K>,
  val valueExternalizer: DataExternalizer<V>,
  val readonly: Boolean,
  val compactOnClose: Boolean,
) {
  fun withReadonly(readonly: Boolean): PersistentMapBuilder<K, V> = PersistentMapBuilder(file, keyDescriptor, valueExternalizer, readonly, compactOnClose)

  fun withCompactOnClose(compactOnClose: Boolean): PersistentMapBuilder<K, V> = PersistentMapBuilder(file, keyDescriptor, valueExternalizer, readonly, compactOnClose)

  companion object {
    @JvmStatic
    fun <K, V> newBuilder(file: Path, keyDescriptor: KeyDescriptor<K>, valueExternalizer: DataExternalizer<V>): PersistentMapBuilder<K, V> =
      PersistentMapBuilder(file, keyDescriptor, valueExternalizer, false, false)
  }
}
