/*
 * Captures the running IDE's product code, version, build and visible loaded and disabled plugins,
 * and round-trips them through a Jackson ObjectNode. current() gathers the live values,
 * putIntellijMetadata writes them under snake_case keys with plugins as arrays of id/version
 * objects, and readIntellijMetadata parses that layout back, so the key names must match on both
 * sides.
 */
package com.intellij.indexing.shared.metadata

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import java.util.SortedMap
import kotlin.streams.asSequence

data class SharedIndexIntellijMetadata(
  val productCode: String,
  val fullVersion: String,
  val build: String,
  val loadedPlugins: SortedMap<String, String>,
  val disabledPlugins: SortedMap<String, String>
) {
  companion object {
    internal fun current(): SharedIndexIntellijMetadata {
      val appInfo = com.intellij.openapi.application.ApplicationInfo.getInstance()
      return SharedIndexIntellijMetadata(
        appInfo.build.productCode,
        appInfo.fullVersion,
        appInfo.build.toString(),
        loadedPlugins = PluginManagerCore.getLoadedPlugins().toMetadata(),
        disabledPlugins = PluginManagerCore.getPlugins().filterNot { it.isEnabled }.toMetadata()
      )
    }

    internal fun SharedIndexIntellijMetadata.putIntellijMetadata(node: ObjectNode) {
      node.put("product_code", productCode)
      node.put("version", fullVersion)
      node.put("build", build)
      node.putArray("loaded_plugins").putPlugins(loadedPlugins)
      node.putArray("disabled_plugins").putPlugins(disabledPlugins)
    }

    /**
     * Keyed by id string, so the map is sorted by id, and a repeated id keeps the later version.
     */
    private fun List<IdeaPluginDescriptor>.toMetadata(): SortedMap<String, String> {
      return PluginManager.filterVisiblePlugins(this, false).asSequence().associateTo(sortedMapOf()) {
        it.pluginId.idString to it.version
      }
    }

    private fun ArrayNode.putPlugins(plugins: SortedMap<String, String>) {
      // Iterating the sorted map makes the array order the same for the same plugin set.
      plugins.forEach { (id, version) ->
        addObject()
          .put("id", id)
          .put("version", version)
      }
    }

    /**
     * A missing key or a non-array plugin field makes this throw rather than fall back to a
     * default.
     */
    internal fun readIntellijMetadata(node: ObjectNode): SharedIndexIntellijMetadata {
      return SharedIndexIntellijMetadata(
        node.get("product_code").asText(),
        node.get("version").asText(),
        node.get("build").asText(),
        loadedPlugins = readPlugins(node.get("loaded_plugins") as ArrayNode),
        disabledPlugins = readPlugins(node.get("disabled_plugins") as ArrayNode)
      )
    }

    private fun readPlugins(node: ArrayNode): SortedMap<String, String> {
      return node.associateTo(sortedMapOf()) {
        // A repeated id keeps the last version read.
        it as ObjectNode
        it.get("id").asText() to it.get("version").asText()
      }
    }
  }
}
