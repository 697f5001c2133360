/*
 * Checks the usage reporting around attached shared indexes: the action that lists attached chunks
 * per project, the statistics events for download and attach, the per-project state metrics, and
 * how a stub index version mismatch is reported. Before every test, attachChunk serves a JDK
 * chunk, allows downloads, applies the suggestion and waits. So each test starts with one chunk
 * attached and its download and attach events already logged.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.SharedIndexTestHost
import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPoint
import com.intellij.psi.stubs.StubUpdatingIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import kotlin.test.*

class SharedIndexesUsageTest {
  private val host = SharedIndexTestHost()
  // Id returned by the host for the served chunk. It is the expected text in the notification and
  // must not appear as the logged indexId.
  private lateinit var chunkId: String

  @BeforeTest
  fun attachChunk() {
    chunkId = host.serveJdkChunk("jdk-17", "abc")
    host.consent(IndexDownloadConsentDecision.ALLOWED)
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-17", "abc")))
    host.awaitDownloads()
  }

  @AfterTest
  fun tearDown() = host.close()

  @Test
  fun `ShowAttachedSharedIndexesAction lists each open project's chunks`() {
    // The event carries an empty data context, so the action has no project from the event and
    // lists every open project on its own.
    ShowAttachedSharedIndexesAction().actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, null, DataContext.EMPTY_CONTEXT))
    val shown = Notifications.Bus.shown.single { it.groupId == "Shared Indexing Log" }
    // The expected content is the project name "demo", an arrow, then the chunk id on the next
    // line.
    assertEquals("demo ->\n$chunkId", shown.content)
  }

  @Test
  fun `the download and attach are logged as usage events`() {
    val events = StatisticsEventLog.events.filter { it.group == "shared.indexes" }
    // Events arrive in this order: download started, download finished, then attached.
    assertEquals(listOf("download.started", "download.finished", "attached"), events.map { it.eventId })
    val finished = events[1].data
    assertEquals("jdk", finished["kind"])
    assertEquals("success", finished["finishType"])
    // The logged indexId must differ from the raw chunk id.
    assertNotEquals(chunkId, finished["indexId"], "the chunk id is anonymized")
    val attached = events[2].data
    assertEquals(1, attached["matchingFbIndexes"])
    assertEquals(2, attached["redundantFbIndexes"], "UnknownIndex and metadata.json")
    assertEquals(1, attached["numberOfLocalSharedIndexes"])
    // A kind string with no entry of its own, such as "kotlin", falls back to OTHER.
    assertEquals(SharedIndexesFusCollector.Kind.OTHER, SharedIndexesFusCollector.Kind.fromString("kotlin"))
  }

  @Test
  fun `the project state collector reports consents and attached kinds`() {
    // Metrics are keyed by event id, with each event's data built into a map.
    val metrics = SharedIndexesProjectStateCollector().getMetrics(host.project).associate { it.eventId to it.data.build() }
    // Allowing the JDK chunk makes JDK appear both as allowed and as attached, while the denied
    // list stays empty.
    assertEquals(mapOf("kinds" to listOf("JDK")), metrics["allowed.shared.indexes"])
    assertEquals(mapOf("kinds" to listOf("JDK")), metrics["attached.shared.indexes"])
    assertEquals(mapOf("kinds" to emptyList<String>()), metrics["denied.shared.indexes"])
    assertEquals(mapOf("value" to true), metrics["wait.shared.indexes"])
  }

  @Test
  fun `a chunk whose stub updating index version differs lists that index as mismatching, not matching`() {
    // StubUpdatingIndex is registered before the second chunk attaches, so that attach compares
    // the chunk's stub version with the local one. The chunk is served with stubsVersion "2" to
    // make them differ.
    ExtensionPoint.of<FileBasedIndexExtension<*, *>>(FileBasedIndexExtension.EXTENSION_POINT_NAME.name).registerExtension(StubUpdatingIndex(null, null), host.app)
    host.serveJdkChunk("jdk-21", "def", stubsVersion = "2")
    service<SharedIndexDownloadService>().applySuggestions(host.project, listOf(host.jdkSuggestion("jdk-21", "def")))
    host.awaitDownloads()
    // The last attached event belongs to the jdk-21 chunk.
    val attached = StatisticsEventLog.events.last { it.group == "shared.indexes" && it.eventId == "attached" }.data
    assertEquals(listOf("Stubs"), attached["mismatchingFbIndexes"])
    // The stub index is reported as mismatching under the name "Stubs", while the one other index
    // still matches.
    assertEquals(1, attached["matchingFbIndexes"])
  }
}
