/*
 * Wraps a stream, adding a 1 MiB buffer unless it is already buffered, and counts and SHA-256
 * hashes each byte returned by read, so bytesRead and hasher describe exactly what the caller
 * consumed.
 */
package com.intellij.indexing.shared.util

import com.google.common.hash.Hashing
import java.io.BufferedInputStream
import java.io.InputStream

internal class CountingInputStream(inputStream: InputStream): InputStream() {
  val inputStream: java.io.BufferedInputStream =
    if (inputStream is BufferedInputStream) inputStream else inputStream.buffered(1024 * 1024)
  val hasher = Hashing.sha256().newHasher()
  var bytesRead = 0L

  override fun read(): Int {
    val tmp = ByteArray(1)
    val sz: Int = this.read(tmp, 0, 1)
    return if (sz != 1) -1 else tmp[0].toInt() and 255
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int {
    val sz: Int = inputStream.read(b, off, len)
    // End of stream (-1) or a zero-length read leaves the count and hash unchanged.
    if (sz > 0) {
      bytesRead += sz
      hasher.putBytes(b, off, sz)
    }
    return sz
  }

  override fun close() {
    inputStream.close()
  }
}
