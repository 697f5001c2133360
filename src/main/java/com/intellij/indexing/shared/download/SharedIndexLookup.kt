/*
 * Service that walks candidate index list URLs, downloads each xz JSON list, parses its entries
 * and picks the newest suitable one; the first URL with any match ends the search.
 */
package com.intellij.indexing.shared.download

import com.fasterxml.jackson.databind.node.ArrayNode
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import java.net.URI

/**
 * Looks a shared index up: each index list (`entries` of an xz JSON file) at the request's URLs is read in turn, and
 * the newest entry whose metadata suits this IDE is the answer.
 */
@Service
class SharedIndexLookup {
  fun lookupSharedIndex(request: SharedIndexLookupRequest, ideVersion: SharedIndexInfrastructureVersion, indicator: ProgressIndicator): SharedIndexLookupResult? {
    for (indexUrl in service<SharedIndexListLookup>().collectUrlsToProcess(request, indicator)) {
      // Cancellation is checked before each download.
      indicator.checkCanceled()
      val json = SharedIndexDownloadJson.downloadJsonXz(request, indexUrl, indicator) ?: continue
      // A failed download, or an entries value that is not an array, moves on to the next URL.
      val entries = json.get("entries") as? ArrayNode ?: continue
      // Entries the parser turns into null are dropped; newest means the lineup's creationStamp,
      // else generationTime, else 0.
      val best = entries.mapNotNull(ParseIndexListLambda(indexUrl, this, request))
        .filter { it.metadata.indexKind == request.kind && ideVersion.isSuitableMetadata(it.metadata) }
        .maxByOrNull { it.lineup?.creationStamp ?: it.metadata.generationTime ?: 0 }
      // Later URLs are never consulted once one yields a match, even if they hold a newer entry.
      if (best != null) return best
    }
    return null
  }

  /**
   * resolveRelativeUrl turns a/b/list.json.xz with c.ijx into a/b/c.ijx, and with ../c.ijx into
   * a/c.ijx; a syntax error gives null.
   */
  companion object {
    /** [relativeUrl] read against the folder of [indexUrl]; null when it is no valid URL. */
    fun resolveRelativeUrl(indexUrl: String, relativeUrl: String): String? =
      runCatching { URI(indexUrl.substringBeforeLast('/') + "/").resolve(relativeUrl).toString() }.getOrNull()
  }
}
