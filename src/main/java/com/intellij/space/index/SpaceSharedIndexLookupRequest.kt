/*
 * Turns one server index-info entry into the download URLs of its project indexes, one URL per IDE
 * build the entry lists.
 */
package com.intellij.space.index

import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfoEntry
import com.intellij.indexing.shared.download.SharedIndexLookupRequest

/**
 * A lookup of a repository's project indexes on the team server: the index list of each IDE build the server keeps them
 * for, `<intellijIndexesUrl>/<build>`.
 */
data class SpaceSharedIndexLookupRequest(val entry: IntelliJSharedIndexesInfoEntry) : SharedIndexLookupRequest() {
  override val kind: String get() = "project"
  override val presentableChunkName: String get() = entry.repoPath

  override fun baseUrl(): String = entry.intellijIndexesUrl.trimEnd('/')

  /**
   * The base has its trailing slashes trimmed first, so a base of `x/idx/` and build 231 give
   * `x/idx/231` without a doubled slash.
   */
  override fun indexUrls(): List<String> = entry.ijBuildNumbers.map { "${baseUrl()}/$it" }
}
