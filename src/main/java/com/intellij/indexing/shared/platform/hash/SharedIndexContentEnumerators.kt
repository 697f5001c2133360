package com.intellij.indexing.shared.platform.hash

import com.intellij.util.hash.ContentHashEnumerator
import java.io.IOException
import java.nio.file.Path

object SharedIndexContentEnumerators {
  private const val hashFileName = "hashes"

  /**
   * Prefix match, so any name starting with "hashes" counts, including the "hashes-..." storage
   * files.
   */
  fun isRelatedToEnumerator(path: String) = path.startsWith(hashFileName)
  fun getHashEnumeratorPath(chunkRootPath: Path): Path = chunkRootPath.resolve(hashFileName)

  /**
   * Creates a hash content enumerator for use by the attached shared index chunk.
   * Content hash enumerator is stored within the chunk's root directory.
   *
   * @param chunkRootPath the root path of the shared index chunk, where the hashes are stored
   */
  fun openEnumeratorForAttachedSharedIndex(chunkRootPath: Path): ContentHashEnumerator {
    val hashEnumeratorPath = getHashEnumeratorPath(chunkRootPath)
    return object : ContentHashEnumerator(hashEnumeratorPath) {
      // Volatile so a flag set by markCorrupted on one thread is seen by tryEnumerate on another.
      @Volatile
      private var corrupted = false

      override fun markCorrupted() {
        corrupted = true
      }

      val isCorrupted: Boolean
        get() = corrupted

      // The attached chunk's enumerator is read-only; only lookups through tryEnumerate are
      // allowed.
      override fun enumerate(value: ByteArray?): Int {
        throw UnsupportedOperationException("Enumerator is read-only")
      }

      override fun tryEnumerate(value: ByteArray?): Int {
        try {
          return super.tryEnumerate(value)
        } catch (e: IOException) {
          // A corrupted read-only enumerator reports 0 instead of failing
          if (isCorrupted) return 0
          throw e
        }
      }
    }
  }

  /**
   * Writable enumerator at the same path, used while generating a chunk.
   */
  fun newEnumeratorForGenerator(chunkRootPath: Path): ContentHashEnumerator {
    return ContentHashEnumerator(getHashEnumeratorPath(chunkRootPath))
  }
}
