/*
 * Callers check isSuccess or the subtype. Only Success carries the chunk root, the metadata, the
 * attached indexes, the matching, mismatching and redundant lists, and storage stats.
 * matchingFbIndexes sits on the base class so it can be read without a cast, and it stays empty
 * for Incompatible.
 */
package com.intellij.indexing.shared.platform.api

import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.indexing.shared.platform.impl.SharedIndex
import com.intellij.psi.stubs.StubIndexKey
import com.intellij.util.indexing.ID
import java.nio.file.Path

/** What attaching a chunk gave: its indexes sorted by whether this IDE can use them, or Incompatible. */
sealed class AttachChunkResult {
  abstract val isSuccess: Boolean

  open val matchingFbIndexes: List<ID<*, *>> get() = emptyList()

  abstract fun toLogMessage(): String

  class Success(
    val chunkRoot: Path,
    val metadata: SharedIndexMetadata,
    val allMatchingIndexes: List<SharedIndex<*, *>>,
    override val matchingFbIndexes: List<ID<*, *>>,
    val matchingStubIndexes: List<ID<*, *>>,
    val mismatchingFbIndexes: List<ID<*, *>>,
    val mismatchingStubIndexes: List<StubIndexKey<*, *>>,
    val redundantFbIndexes: List<String>,
    val redundantStubIndexes: List<String>,
    val sharedIndexStats: SharedIndexStats,
  ) : AttachChunkResult() {
    override val isSuccess: Boolean get() = true

    /**
     * Example: 3 file-based and 2 stub matches, one mismatching stub index Foo and one redundant
     * name give "matching 3 file-based and 2 stub indexes; mismatching  / Foo; redundant 1".
     */
    override fun toLogMessage(): String =
      "matching ${matchingFbIndexes.size} file-based and ${matchingStubIndexes.size} stub indexes; " +
      "mismatching ${mismatchingFbIndexes.joinToString { it.name }} / ${mismatchingStubIndexes.joinToString { it.name }}; " +
      "redundant ${redundantFbIndexes.size + redundantStubIndexes.size}"
  }

  /**
   * A single shared object, because an incompatible result carries no details.
   */
  object Incompatible : AttachChunkResult() {
    override val isSuccess: Boolean get() = false

    override fun toLogMessage(): String = "incompatible"
  }
}
