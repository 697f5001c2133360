/*
 * Metadata is parsed with Jackson, either from a chunk folder or from a JSON node already at hand.
 * Both paths end in tryReadSharedIndexMetadata, so malformed input gives null rather than an
 * exception. Version groups are collected into sorted maps, the form that
 * SharedIndexInfrastructureVersion holds.
 */
package com.intellij.indexing.shared.metadata

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.indexing.shared.download.SharedIndexLineup
import com.intellij.indexing.shared.metadata.SharedIndexIntellijMetadata.Companion.readIntellijMetadata
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import java.nio.file.Files
import java.nio.file.Path
import java.util.SortedMap

/**
 * What a shared index chunk holds, as its `metadata.json` (and the "metadata" of its list entry) tells:
 * `kind`, `name`, `generation_time`, `index_versions` (`base`, `file_based`, `stub`, `stub_file_element_types`,
 * `composite_binary_stub_builders`: name to version), and optionally `lineup` and `intellij`.
 */
data class SharedIndexMetadata internal constructor(
  val indexKind: String,
  val indexName: String,
  val generationTime: Long?,
  val indexInfrastructureVersion: SharedIndexInfrastructureVersion,
  internal val sharedIndexInfo: SharedIndexInfo?,
  val intellij: SharedIndexIntellijMetadata?,
) {
  /**
   * Wraps the optional lineup. The readers here always create this wrapper, even when there is no
   * lineup.
   */
  internal data class SharedIndexInfo(val lineup: SharedIndexLineup?)

  companion object {
    const val METADATA_FILE_NAME: String = "metadata.json"

    /** Null when the chunk has no readable metadata. */
    @JvmStatic
    fun readSharedIndexMetadata(chunkRoot: Path): SharedIndexMetadata? {
      val file = chunkRoot.resolve(METADATA_FILE_NAME)
      if (!Files.isRegularFile(file)) return null
      // Any read or parse error, or a top-level value that is not a JSON object, gives null.
      val node = runCatching { Files.newInputStream(file).use { ObjectMapper().readTree(it) } }.getOrNull() as? ObjectNode ?: return null
      return tryReadSharedIndexMetadata(node)
    }

    /** Null when a required field is missing or malformed. */
    @JvmStatic
    fun tryReadSharedIndexMetadata(node: ObjectNode): SharedIndexMetadata? = runCatching {
      // A missing or non-object index_versions fails this cast, and runCatching turns the whole
      // read into null. A missing kind or name ends the same way, because get returns null there.
      val versions = node.get("index_versions") as ObjectNode
      // A missing or non-object group becomes an empty map, and each version is kept as text. For
      // example, {"stub": {"Foo": 3}} gives a stub map of Foo to "3".
      fun map(name: String): SortedMap<String, String> =
        (versions.get(name) as? ObjectNode)?.properties()?.associateTo(sortedMapOf()) { it.key to it.value.asText() } ?: sortedMapOf()
      // generation_time, lineup and intellij are optional, and an absent one becomes null. A
      // lineup that is not an object leaves SharedIndexInfo with a null lineup.
      SharedIndexMetadata(
        indexKind = node.get("kind").asText(),
        indexName = node.get("name").asText(),
        generationTime = node.get("generation_time")?.asLong(),
        indexInfrastructureVersion = SharedIndexInfrastructureVersion(
          map("base"), map("file_based"), map("stub"), map("stub_file_element_types"), map("composite_binary_stub_builders")),
        sharedIndexInfo = SharedIndexInfo((node.get("lineup") as? ObjectNode)?.let { SharedIndexLineup.tryReadLineup(it) }),
        intellij = (node.get("intellij") as? ObjectNode)?.let { readIntellijMetadata(it) },
      )
    }.getOrNull()
  }
}
