package com.intellij.indexing.shared.download

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.common.annotations.VisibleForTesting
import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.registry.Registry
import java.time.Instant

@Service
class SharedIndexListLookup {
  private data class ListLookupRequest(val listUrl: String)

  /**
   * Cached list lookup result together with the instant it was computed.
   */
  internal data class ListLookupCacheEntry(val computed: Instant, val checker: SharedIndexListLookupResult?)

  private val cache = object : SharedIndexNetworkCache<ListLookupRequest, ListLookupCacheEntry>() {}

  /**
   * Groups the URLs by the base URL of their list; URLs without a list base are dropped.
   */
  fun groupUrsByListPaths(urls: List<String>): Map<String, List<String>> {
    return urls.mapNotNull { url -> extractListBaseUrl(url)?.let { it to url } }.groupBy({ it.first }, { it.second })
  }

  /**
   * Returns the index URLs of the request, leaving out the ones that the list lookup marks to be skipped.
   */
  fun collectUrlsToProcess(request: SharedIndexLookupRequest, indicator: ProgressIndicator): List<String> {
    val urls = request.indexUrls()
    // Filtering needs both the per-request flag and the registry key; otherwise every URL is
    // returned unchanged.
    if (request.useListJsonIndexToSkipUrls && Registry.`is`("shared.indexes.use.cdn.list")) {
      val checkBases = groupUrsByListPaths(urls)
      val skipUrls = checkBases.flatMap { (listBase, listUrls) ->
        when {
          !listBase.startsWith(request.baseUrl()) -> emptyList() // lookup is done only for lists under the request's base URL
          else -> {
            val lookup = lookupListFor(request, indicator, listBase)
            listUrls.filter { listUrl ->
              when (lookup.testUrl(request, listUrl)) {
                SharedIndexUrlDecision.SKIP -> {
                  downloadLogger.debug("Shared index download URL $listUrl is not listed, will be skipped")
                  true
                }
                else -> false
              }
            }
          }
        }
      }.toHashSet()
      // The hash set keeps this filter linear and preserves the original URL order.
      return urls.filter { !skipUrls.contains(it) }
    }
    return urls
  }

  /**
   * Returns the URL without its last path segment, or null if there is no such parent
   */
  fun extractListBaseUrl(url: String): String? {
    val url = url.trim('/')
    val idx = url.lastIndexOf('/')
    return if (0 < idx && idx + 1 != url.length) url.substring(0, idx).trim('/') else null
  }

  fun invalidateCaches() {
    cache.invalidateCaches()
  }

  @VisibleForTesting
  fun cacheSize(): Int {
    return cache.cacheSize()
  }

  /**
   * Returns the cached or computed lookup result for the list at [listUrl]; rejects all URLs if none is available
   */
  fun lookupListFor(request: SharedIndexLookupRequest, indicator: ProgressIndicator, listUrl: String): SharedIndexListLookupResult {
    // The cache key holds only the list URL, so requests sharing a list base reuse the first
    // computed result.
    val res = cache.lookupOrCompute(ListLookupRequest(listUrl), indicator) {
      ListLookupComputation(listUrl, request, indicator, this).invoke(it)
    }
    return res?.checker ?: rejectAllListLookupResult
  }

  internal fun parseListJson(lookupUrl: String, request: SharedIndexLookupRequest, json: ObjectNode): Set<String>? {
    val listVersion = json["list_version"]?.asText()
    // Only list version "1" is accepted; a missing or different version yields null.
    if (listVersion != "1")
      return null.also {
        downloadLogger.trace("List Index data version mismatch. The current version is $listVersion in $lookupUrl for $request")
      }

    val names = json["names"] as? ArrayNode ?:
      return null.also {
        downloadLogger.trace("Index data format is incomplete. Missing 'entries' element in $lookupUrl for $request")
      }

    // Duplicate names collapse into the set.
    return names.mapNotNull { it.asText() }.toSet()
  }
}
