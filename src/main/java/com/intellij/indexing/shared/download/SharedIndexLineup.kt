/*
 * Builds a lineup from three fields of a JSON object node, logging the failure and returning null
 * when reading throws.
 */
package com.intellij.indexing.shared.download

import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.openapi.diagnostic.thisLogger

internal data class SharedIndexLineup(val name: String, val creationStamp: Long, val indexedFileCount: Int) {
  companion object {
    fun tryReadLineup(node: ObjectNode): SharedIndexLineup? = runCatching {
      // A missing key gives a null node, so calling it throws, and runCatching turns that into a
      // null result.
      SharedIndexLineup(node["name"].asText(), node["creation_stamp"].asLong(), node["indexed_file_count"].asInt())
    }.onFailure { thisLogger().info(it) }.getOrNull()
  }
}
