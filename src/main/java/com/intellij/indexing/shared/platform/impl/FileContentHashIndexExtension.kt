/*
 * Packs a chunk id and a chunk-local hash number into one Long, unpacks them, and writes such
 * Longs as eight bytes.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.util.io.DataExternalizer
import java.io.DataInput
import java.io.DataOutput

/**
 * The hash ids files are matched to shared index chunks with: the chunk's id in the high 32 bits and the content hash's
 * number in that chunk in the low ones; [NULL_HASH_ID] when no chunk knows the file.
 */
object FileContentHashIndexExtension {
  const val NULL_HASH_ID: Long = 0L

  /** How a hash id is written (a forward index keeps it per file). */
  @JvmField
  val HASH_ID_DESCRIPTOR: DataExternalizer<Long> = object : DataExternalizer<Long> {
    override fun save(out: DataOutput, value: Long) = out.writeLong(value)
    override fun read(input: DataInput): Long = input.readLong()
  }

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
