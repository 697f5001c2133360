/*
 * In-memory set of downloaded ids.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.util.containers.ContainerUtil

/** The shared indexes already downloaded and attached; downloading them again makes no sense until [reset]. */
@Service
class SharedIndexDownloadHistoryStore {
  private val downloaded: MutableSet<SharedIndexId> = ContainerUtil.newConcurrentSet()

  /**
   * Ids match by kind, base URL and hash together, so the same hash under another base URL still
   * counts as new.
   */
  fun isDownloadMakeSenseFor(id: SharedIndexId): Boolean = id !in downloaded

  fun onDownloaded(id: SharedIndexId) {
    downloaded += id
  }

  fun reset() {
    downloaded.clear()
  }
}
