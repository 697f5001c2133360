/*
 * Checks two things about shared-index metadata. First, it checks that the IDE's own metadata is
 * built from the registered ApplicationInfo and the plugin list, written into a Jackson
 * ObjectNode, and parsed back equal. Second, it checks that a chunk's metadata is read from the
 * metadata file inside a directory. Each test instance builds its own unit-test ApplicationImpl,
 * which tearDown disposes. Missing or partial input is expected to end in different ways: the IDE
 * reader throws, while the chunk readers return null.
 */
package com.intellij.indexing.shared.metadata

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.indexing.shared.metadata.SharedIndexIntellijMetadata.Companion.putIntellijMetadata
import com.intellij.indexing.shared.metadata.SharedIndexIntellijMetadata.Companion.readIntellijMetadata
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.Disposer
import java.nio.file.Files
import kotlin.test.*

class SharedIndexMetadataTest {
  // One application per test instance, created before the test body registers services on it.
  // tearDown disposes it.
  private val app = ApplicationImpl(isUnitTestMode = true)

  @AfterTest
  fun tearDown() {
    Disposer.dispose(app)
  }

  // Descriptor stub that overrides only the id, version and enabled flag, which is all the
  // metadata test reads.
  private fun plugin(id: String, version: String, enabled: Boolean) = object : IdeaPluginDescriptor {
    override fun getPluginId() = PluginId.getId(id)
    override fun getVersion() = version
    override fun isEnabled() = enabled
  }

  @Test
  fun `the IDE's metadata is written to JSON and read back`() {
    // Build number "IC" with components 242 and 1. The assertions below expect productCode "IC"
    // and the build rendered as "IC-242.1".
    app.registerServiceInstance(ApplicationInfo::class.java, ApplicationInfo(BuildNumber("IC", listOf(242, 1)), "2024.2"))
    PluginManagerCore.addPlugin(plugin("z.plugin", "2", true))
    PluginManagerCore.addPlugin(plugin("a.plugin", "1", true))
    PluginManagerCore.addPlugin(plugin("off.plugin", "3", false))

    val current = SharedIndexIntellijMetadata.current()
    assertEquals("IC", current.productCode)
    assertEquals("IC-242.1", current.build)
    // The plugins were added z first, then a, but loadedPlugins lists a.plugin before z.plugin, so
    // its keys come out ordered by id. The disabled off.plugin lands only in disabledPlugins,
    // keyed by id with its version.
    assertEquals(listOf("a.plugin", "z.plugin"), current.loadedPlugins.keys.toList())
    assertEquals(mapOf("off.plugin" to "3"), current.disabledPlugins)

    val node = ObjectMapper().createObjectNode()
    current.putIntellijMetadata(node)
    // loaded_plugins is written as a JSON array of {id, version} objects in the same id order as
    // the map.
    assertEquals("""[{"id":"a.plugin","version":"1"},{"id":"z.plugin","version":"2"}]""", node["loaded_plugins"].toString())
    // The node is reparsed from its string form, so the read works on a fresh tree rather than on
    // the node that was just written.
    assertEquals(current, readIntellijMetadata(ObjectMapper().readTree(node.toString()) as ObjectNode))
    // An empty node lacks the required fields, and reading it must throw instead of yielding
    // defaults.
    assertFails { readIntellijMetadata(ObjectMapper().createObjectNode()) }
  }

  @Test
  fun `chunk metadata is read from its JSON, and missing fields give null`() {
    // Field mapping checked below: kind becomes indexKind, generation_time becomes generationTime,
    // index_versions.file_based becomes fileBasedIndexVersions, and lineup.creation_stamp becomes
    // sharedIndexInfo.lineup.creationStamp.
    val json = """{"kind": "jdk", "name": "jdk-17", "generation_time": 5,
      "index_versions": {"base": {"shared_index_format": "1"}, "file_based": {"IdIndex": "3"}},
      "lineup": {"name": "l", "creation_stamp": 7, "indexed_file_count": 9}}"""
    val dir = Files.createTempDirectory("chunk")
    Files.writeString(dir.resolve(SharedIndexMetadata.METADATA_FILE_NAME), json)
    val metadata = SharedIndexMetadata.readSharedIndexMetadata(dir)!!
    assertEquals("jdk", metadata.indexKind)
    assertEquals(5L, metadata.generationTime)
    assertEquals(mapOf("IdIndex" to "3"), metadata.indexInfrastructureVersion.fileBasedIndexVersions)
    assertEquals(7L, metadata.sharedIndexInfo?.lineup?.creationStamp)
    // A node with only "kind" is incomplete, and tryReadSharedIndexMetadata answers null for it
    // rather than throwing.
    assertNull(SharedIndexMetadata.tryReadSharedIndexMetadata(ObjectMapper().readTree("""{"kind": "jdk"}""") as ObjectNode))
    // A directory without the metadata file also gives null.
    assertNull(SharedIndexMetadata.readSharedIndexMetadata(dir.resolve("none")))
    dir.toFile().deleteRecursively()
  }
}
