/*
 * Builds a full environment for shared index downloads: a unit-test application with the chunk
 * configuration and file-based index services, an opened project, registry values that point
 * downloads at a local IndexServer, and extensions for a test index, a JDK suggester and the JDK
 * settings page. Tests call serveJdkChunk to publish an xz-packed list and chunk archive, feed
 * suggestions through jdkSuggestions or jdkSuggestion, drive the download service, then wait with
 * awaitDownloads and read attachedChunks. Fields initialize in declaration order, so the system
 * path is set before the application exists. close shuts the chunk configuration down before the
 * server and application go away.
 */
package com.intellij.indexing.shared

import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexDownloadConsentStore
import com.intellij.indexing.shared.download.SharedIndexDownloadExecutor
import com.intellij.indexing.shared.download.SharedIndexId
import com.intellij.indexing.shared.download.SharedIndexSuggester
import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.indexing.shared.download.SharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.download.sharedIndexSuggesterEP
import com.intellij.indexing.shared.java.jdk.JdkIndexLookupRequest
import com.intellij.indexing.shared.java.jdk.JdkSharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.java.jdk.SharedJdkIndexSuggestion
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfiguration
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfigurationImpl
import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.notification.Notifications
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPoint
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileBasedIndexImpl
import com.intellij.util.indexing.ID
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The application and a project with the shared indexes plug-in registered as its descriptor would, against an
 * [IndexServer] that serves JDK index lists and chunk archives made here.
 */
class SharedIndexTestHost : AutoCloseable {
  val server = IndexServer()
  /**
   * The property is set here, before app below is created, so the application created next already
   * sees this temporary directory as its system path.
   */
  val systemDir: Path = Files.createTempDirectory("shared-index-system").also { System.setProperty("idea.system.path", it.toString()) }
  val app = ApplicationImpl(isUnitTestMode = true).apply {
    registerService(SharedIndexChunkConfiguration::class.java, SharedIndexChunkConfigurationImpl::class.java)
    registerService(FileBasedIndex::class.java, FileBasedIndexImpl::class.java)
  }
  val project: Project = ProjectImpl("demo", Files.createTempDirectory("demo").toString()).also { ProjectManager.getInstance().openProject(it) }
  /**
   * The registered suggester reads this list on each suggestIndexes call and returns a copy, so
   * tests may append to it between rescans.
   */
  val jdkSuggestions = ArrayList<SharedIndexSuggestion>()

  init {
    // Both lists are shared across hosts, so they are cleared to keep the notifications and events
    // of earlier tests out of assertions.
    Notifications.Bus.shown.clear()
    StatisticsEventLog.events.clear()
    setRegistry("shared.indexes.download", "true")
    // Lists are looked up under /data on the local server, which matches the paths serveJdkChunk
    // publishes; tests that need list.json.xz filtering turn the CDN list on themselves.
    setRegistry("shared.indexes.url", "${server.baseUrl}/data")
    setRegistry("shared.indexes.use.cdn.list", "false")
    setRegistry("shared.indexes.download.chunk.size", "8388608")
    setRegistry("shared.indexes.download.chunk.threads", "2")
    setRegistry("shared.indexes.wait", "true")
    (service<FileBasedIndex>() as FileBasedIndexImpl).indicesInitialized()
    // Registers TestIndex so that the TestIndex entry in served chunk metadata names a known
    // index, while UnknownIndex stays unregistered.
    ExtensionPoint.of<FileBasedIndexExtension<*, *>>(FileBasedIndexExtension.EXTENSION_POINT_NAME.name).registerExtension(TestIndexExtension, app)
    ExtensionPoint.of<SharedIndexSuggester>(sharedIndexSuggesterEP.name).registerExtension(object : SharedIndexSuggester {
      override val kind = "jdk"
      override fun suggestIndexes(project: Project) = jdkSuggestions.toList()
      // Encoded suggestions have the form name#hash: "jdk-21#def" gives name jdk-21 and hash def,
      // and a string without '#' is used whole as both name and hash.
      override fun decodeSuggestions(project: Project, encodedSuggestions: Collection<String>) =
        encodedSuggestions.map { jdkSuggestion(it.substringBefore('#'), it.substringAfter('#')) }
    }, app)
    ExtensionPoint.of<SharedIndexSuggesterConfigurable>(SharedIndexSuggesterConfigurable.EP_NAME.name)
      .registerExtension(JdkSharedIndexSuggesterConfigurable(), app)
  }

  /**
   * Both registers the key and sets its current value, so the value holds whether or not an
   * earlier host already registered the key.
   */
  private fun setRegistry(key: String, value: String) {
    Registry.register(key, value)
    Registry.get(key).setValue(value)
  }

  /**
   * Stores the decision under the key "jdk", which is the same kind the registered suggester
   * reports.
   */
  fun consent(decision: IndexDownloadConsentDecision) =
    service<SharedIndexDownloadConsentStore>().setDecisionFor(IndexDownloadConsentDecisionKey("jdk"), decision)

  /** Waits for the download tasks submitted so far, and for those they submit. */
  fun awaitDownloads() = repeat(3) { service<SharedIndexDownloadExecutor>().submitPreProgressSync(null) {}.get() }

  /**
   * Serves the index list of a JDK with content hash [hash], listing one chunk that knows the content [contents]; the
   * chunk's unique id is returned.
   */
  fun serveJdkChunk(name: String, hash: String, indexVersion: String = "3", contents: List<String> = emptyList(), stubsVersion: String? = null): String {
    val stubs = if (stubsVersion == null) "" else """, "Stubs": "$stubsVersion""""
    // TestIndex carries indexVersion, which defaults to "3" to match
    // TestIndexExtension.getVersion; any other value produces a chunk built for a different index
    // version. A Stubs entry appears only when stubsVersion is given, together with the Stubs/data
    // zip entry.
    val metadata = """{"kind": "jdk", "name": "$name", "generation_time": 1700000000000,
      "index_versions": {"base": {"shared_index_format": "1", "file_content_hash": "sha1"}, "file_based": {"TestIndex": "$indexVersion"$stubs}}}"""
    val zip = ByteArrayOutputStream().also { bytes ->
      ZipOutputStream(bytes).use { out ->
        out.putNextEntry(ZipEntry("metadata.json")); out.write(metadata.toByteArray())
        out.putNextEntry(ZipEntry("TestIndex/data")); out.write(byteArrayOf(1, 2, 3))
        if (stubsVersion != null) { out.putNextEntry(ZipEntry("Stubs/data")); out.write(byteArrayOf(5)) }
        out.putNextEntry(ZipEntry("UnknownIndex/data")); out.write(byteArrayOf(4))
        // Each content becomes one record in hashes: its SHA-1 length as a single byte, 20, then
        // the 20 digest bytes, so each content takes 21 bytes. With no contents the hashes entry
        // is left out.
        if (contents.isNotEmpty()) out.putNextEntry(ZipEntry("hashes"))
        contents.forEach { MessageDigest.getInstance("SHA-1").digest(it.toByteArray()).let { sha1 -> out.write(sha1.size); out.write(sha1) } }
      }
    }.toByteArray()
    val packed = IndexServer.xz(zip)
    // This is the lowercase hex of the packed archive's SHA-256, 64 characters long; it is
    // published in the list and forms part of the returned chunk id.
    val sha256 = MessageDigest.getInstance("SHA-256").digest(packed).joinToString("") { "%02x".format(it) }
    server.put("/data/jdk/chunks/$name.ijx.xz", packed)
    // The list sits at /data/jdk/<hash>.json.xz, and its entry url, chunks/<name>.ijx.xz, is
    // relative to that folder, so it leads to the archive put just above.
    server.put("/data/jdk/$hash.json.xz", IndexServer.xz(
      """{"entries": [{"url": "chunks/$name.ijx.xz", "sha256": "$sha256", "size": ${packed.size}, "format": "xz", "metadata": $metadata}]}""".toByteArray()))
    // For name jdk-17 this is "jdk-jdk-17-" followed by the 64 hex characters, which is the id
    // attachedChunks reports once the chunk is attached.
    return "jdk-$name-$sha256"
  }

  /**
   * Suggestions point at JdkIndexLookupRequest.baseJdkUrl with the given hash and resolve to a
   * request by name and hash with no aliases, so only <hash>.json.xz is looked up.
   */
  fun jdkSuggestion(name: String, hash: String): SharedJdkIndexSuggestion = object : SharedJdkIndexSuggestion {
    override val sdkName = name
    override val sharedIndexId = SharedIndexId("jdk", JdkIndexLookupRequest.baseJdkUrl, hash)
    override fun resolveRequest(indicator: ProgressIndicator) = JdkIndexLookupRequest(name = name, hash = hash, aliases = emptyList())
  }

  fun attachedChunks(): Collection<String> = SharedIndexChunkConfiguration.getInstance().getAttachedChunks(project)

  override fun close() {
    // Shuts the chunk configuration down first, while the server and application are still up.
    SharedIndexChunkConfiguration.getInstance().shutdown()
    server.close()
    Disposer.dispose(app)
  }

  object TestIndexExtension : FileBasedIndexExtension<String, Int>() {
    private val id = ID.create<String, Int>("TestIndex")
    override fun getName(): ID<String, Int> = id
    override fun getVersion(): Int = 3
  }
}
