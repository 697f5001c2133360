/*
 * Maps format names to unpacking streams.
 */
package com.intellij.indexing.shared.download

import org.tukaani.xz.XZInputStream
import java.io.InputStream

/** How a shared index file is packed on the server, named by the "format" of its list entry. */
enum class SharedIndexCompression(val type: String) {
  XZ("xz") {
    override fun createUnpackingStream(input: InputStream): InputStream = XZInputStream(input)
  },
  NONE("none") {
    // The input itself is returned, so closing the result closes it.
    override fun createUnpackingStream(input: InputStream): InputStream = input
  };

  abstract fun createUnpackingStream(input: InputStream): InputStream

  companion object {
    /**
     * Null for a null or unknown type such as "gz".
     */
    fun findByType(type: String?): SharedIndexCompression? = entries.firstOrNull { it.type == type }
  }
}
