/*
 * Keys are raw hash bytes of a fixed length, written without a length prefix, so read takes
 * exactly hashLength bytes back. Values are ints in the platform's INT encoding.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.util.io.KeyDescriptor
import java.io.DataInput
import java.io.DataOutput

/** Hashes of [hashLength] bytes as persistent map keys. */
internal class HashKeyDescriptor(private val hashLength: Int) : KeyDescriptor<ByteArray> {
  /**
   * Arrays are hashed and compared by content rather than identity, so equal hashes held in
   * different arrays find the same entry.
   */
  override fun getHashCode(value: ByteArray): Int = value.contentHashCode()

  override fun isEqual(a: ByteArray, b: ByteArray): Boolean = a.contentEquals(b)

  override fun save(out: DataOutput, value: ByteArray) {
    // A wrong length would break the fixed-size layout that read depends on, so it fails with
    // IllegalArgumentException; for example, a 32-byte hash given to a 20-byte descriptor.
    require(value.size == hashLength) { "Hash of ${value.size} bytes, $hashLength expected" }
    out.write(value)
  }

  override fun read(input: DataInput): ByteArray = ByteArray(hashLength).also { input.readFully(it) }
}

/** Hash ids as persistent map values. */
internal object InternalHashIdExternalizer : com.intellij.util.io.DataExternalizer<Int> {
  override fun save(out: DataOutput, value: Int) = com.intellij.util.io.DataInputOutputUtil.writeINT(out, value)

  override fun read(input: DataInput): Int = com.intellij.util.io.DataInputOutputUtil.readINT(input)
}
