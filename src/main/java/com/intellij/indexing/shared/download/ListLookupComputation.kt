/*
 * Computation handed to a lookup cache as a function of a progress indicator. It downloads and
 * parses the folder's list, then wraps the names in a time-stamped cache entry whose URL test
 * needs no further network access.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.progress.ProgressIndicator
import java.time.Instant

/**
 * Fetches the list file `list.json.xz` of the folder [listUrl] and turns the names it holds into a check of the index
 * URLs in that folder; null when the list cannot be had.
 */
internal class ListLookupComputation(
  private val listUrl: String,
  private val request: SharedIndexLookupRequest,
  private val indicator: ProgressIndicator,
  private val listLookup: SharedIndexListLookup,
) : (ProgressIndicator) -> SharedIndexListLookup.ListLookupCacheEntry? {
  override fun invoke(progress: ProgressIndicator): SharedIndexListLookup.ListLookupCacheEntry? {
    val lookupUrl = "$listUrl/list.json.xz"
    // A null from either the download or the parse ends with null.
    val json = SharedIndexDownloadJson.downloadJsonXz(request, lookupUrl, progress) ?: return null
    val names = listLookup.parseListJson(lookupUrl, request, json) ?: return null
    // A URL is matched by its last path segment after trimming slashes: data/jdk/abc/ gives abc,
    // which is PROCESS only when the list names it.
    return SharedIndexListLookup.ListLookupCacheEntry(Instant.now(), SharedIndexListLookupResult { _, url ->
      if (url.trim('/').substringAfterLast('/') in names) SharedIndexUrlDecision.PROCESS else SharedIndexUrlDecision.SKIP
    })
  }
}
