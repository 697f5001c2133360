/*
 * Reads the names of the indexes a chunk stores nothing for from two text files in the chunk root,
 * one for file-based indexes and one for stub indexes.
 */
package com.intellij.indexing.shared.platform.impl

import java.nio.file.Files
import java.nio.file.Path

/** The indexes a chunk holds nothing for: their names, one a line, in `empty-indices.txt` and `empty-stub-indices.txt` of the chunk root. */
object EmptyIndexEnumerator {
  private const val EMPTY_INDICES = "empty-indices.txt"
  private const val EMPTY_STUB_INDICES = "empty-stub-indices.txt"

  @JvmStatic
  fun readEmptyIndexes(chunkRoot: Path): Set<String> = read(chunkRoot.resolve(EMPTY_INDICES))

  @JvmStatic
  fun readEmptyStubIndexes(chunkRoot: Path): Set<String> = read(chunkRoot.resolve(EMPTY_STUB_INDICES))

  /**
   * A missing file means no empty indexes; lines are trimmed, blank ones dropped, and duplicates
   * collapse in the set.
   */
  private fun read(file: Path): Set<String> =
    if (Files.isRegularFile(file)) Files.readAllLines(file).map { it.trim() }.filter { it.isNotEmpty() }.toSet() else emptySet()
}
