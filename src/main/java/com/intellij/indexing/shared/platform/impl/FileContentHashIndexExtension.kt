package com.intellij.indexing.shared.platform.impl

/**
 * The hash ids files are matched to shared index chunks with: the chunk's id in the high 32 bits and the content hash's
 * number in that chunk in the low ones; [NULL_HASH_ID] when no chunk knows the file.
 */
object FileContentHashIndexExtension {
  const val NULL_HASH_ID: Long = 0L

  @JvmStatic
  fun getHashId(chunkId: Int, hashId: Int): Long = (chunkId.toLong() shl 32) or (hashId.toLong() and 0xFFFFFFFFL)

  /** The hash id an input of the content hash index maps to (its one key), else [NULL_HASH_ID]. */
  @JvmStatic
  fun getHashId(keyValues: Map<Long, *>): Long = keyValues.keys.firstOrNull() ?: NULL_HASH_ID

  @JvmStatic
  fun getChunkId(hashId: Long): Int = (hashId ushr 32).toInt()

  @JvmStatic
  fun getInternalHashId(hashId: Long): Int = hashId.toInt()
}
