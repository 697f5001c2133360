/*
 * Turns one JSON entry of a shared index list into a SharedIndexLookupResult for the given
 * request, resolving its relative URL against indexUrl. Any missing required field, unknown format
 * or unreadable metadata makes it return null. The lineup block is optional: a failure there is
 * logged and the result simply carries no lineup.
 */
package com.intellij.indexing.shared.download

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.indexing.shared.metadata.SharedIndexMetadata

internal class ParseIndexListLambda(
  private val indexUrl: String,
  private val lookup: SharedIndexLookup,
  private val request: SharedIndexLookupRequest,
) : (JsonNode) -> SharedIndexLookupResult? {
  override fun invoke(node: JsonNode): SharedIndexLookupResult? {
    // Only object entries are parsed; arrays, strings or nulls in the list are skipped by
    // returning null.
    if (node !is ObjectNode) return null
    
    val relativeUrl = node.get("url")?.asText() ?: return null
    val url = SharedIndexLookup.resolveRelativeUrl(indexUrl, relativeUrl) ?: return null
    
    val sha = node.get("sha256")?.asText() ?: return null
    val size = node.get("size")?.asLong() ?: return null
    
    val indexVersionJson = node.get("metadata") as? ObjectNode ?: return null
    // A lineup object lacking name, creation_stamp or indexed_file_count throws inside
    // runCatching, so a broken lineup drops only the lineup and not the whole entry.
    val lineup = runCatching { 
      (node.get("lineup") as? ObjectNode)?.let {
        SharedIndexLineup(
          name = it.get("name").asText(),
          creationStamp = it.get("creation_stamp").asLong(),
          indexedFileCount = it.get("indexed_file_count").asInt(),
        )
      } 
    }.onFailure { downloadLogger.info(it) }.getOrNull()

    // An absent or unrecognised "format" value rejects the entry, because the downloader needs a
    // known compression.
    val compression = SharedIndexCompression.findByType(node.get("format")?.asText()) ?: return null
    
    val metadata = SharedIndexMetadata.tryReadSharedIndexMetadata(indexVersionJson) ?: return null
    
    return SharedIndexLookupResult(
      request = request,
      url = url,
      sha256 = sha,
      size = size,
      compression = compression,
      metadata = metadata,
      lineup = lineup
    )
  }
}
