/*
 * Versions are compared part by part. The base line decides whether a chunk can be read at all,
 * while isStubIndexVersionMatch compares only stub file element types and binary stub builders.
 * getIdeVersion builds this IDE's side from the registered extensions, so it follows the plug-ins
 * that are loaded.
 */
package com.intellij.indexing.shared.platform.api

import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.psi.stubs.StubIndexExtension
import com.intellij.util.indexing.FileBasedIndexExtension
import java.util.SortedMap

/**
 * The versions of the index infrastructure a chunk was built with, or this IDE has: the common base line and, by name,
 * the versions of the file-based indexes, stub indexes, stub file element types and binary stub builders.
 */
data class SharedIndexInfrastructureVersion(
  val baseIndexes: SortedMap<String, String>,
  val fileBasedIndexVersions: SortedMap<String, String>,
  val stubIndexVersions: SortedMap<String, String>,
  val stubFileElementTypeVersions: SortedMap<String, String>,
  val compositeBinaryStubFileBuilderVersions: SortedMap<String, String>,
) {
  /** A chunk is usable only when it was built on the same base line as this version. */
  fun isSuitableMetadata(metadata: SharedIndexMetadata): Boolean = metadata.indexInfrastructureVersion.baseIndexes == baseIndexes

  /**
   * Per-index stub versions are not part of this check. For example, two versions that differ only
   * in stubIndexVersions still match.
   */
  fun isStubIndexVersionMatch(other: SharedIndexInfrastructureVersion): Boolean =
    stubFileElementTypeVersions == other.stubFileElementTypeVersions &&
    compositeBinaryStubFileBuilderVersions == other.compositeBinaryStubFileBuilderVersions

  /**
   * The IDE side leaves the element type and builder maps empty, so against it
   * isStubIndexVersionMatch holds only for a chunk whose two maps are also empty. Index versions
   * are stored as the text of their integer, so 5 becomes "5".
   */
  companion object {
    /** The base line: the layout of chunks this code reads. */
    val BASE_VERSIONS: SortedMap<String, String> = sortedMapOf("shared_index_format" to "1", "file_content_hash" to "sha1")

    /** This IDE's versions, from the registered index extensions. */
    @JvmStatic
    fun getIdeVersion(): SharedIndexInfrastructureVersion = SharedIndexInfrastructureVersion(
      BASE_VERSIONS,
      FileBasedIndexExtension.EXTENSION_POINT_NAME.extensionList.associateTo(sortedMapOf()) { it.name.name to it.version.toString() },
      StubIndexExtension.EP_NAME.extensionList.associateTo(sortedMapOf()) { it.key.name to it.version.toString() },
      sortedMapOf(),
      sortedMapOf(),
    )
  }
}
