/*
 * Exercises the consent balloon and the settings page that gate JDK shared index downloads, using
 * a fresh SharedIndexTestHost per test that is closed after each one. balloon finds the single
 * shown notification of the download group. click runs one of its actions the way the notification
 * UI would, with a data context that hands the action its notification. Each test serves chunks,
 * raises a consent question through a rescan or askForMoreDownloads, answers it, and checks the
 * attached chunks and the stored decision.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.SharedIndexTestHost
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.ComboBox
import java.awt.Container
import javax.swing.SwingUtilities
import kotlin.test.*

class IndexDownloadConsentServiceTest {
  private val host = SharedIndexTestHost()

  @AfterTest
  fun tearDown() = host.close()

  // single also serves as an assertion: it fails when the shown list holds no balloon, or more
  // than one, of this group.
  private fun balloon(): Notification = Notifications.Bus.shown.single { it.groupId == "Download Shared Index" }

  private fun Notification.click(text: String) {
    val action = actions.single { it.templateText == text } as NotificationAction
    val notification = this
    // The context answers only the notification key; this is how the action learns which balloon
    // it belongs to.
    action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, null, object : DataContext {
      override fun getData(dataId: String): Any? = if (dataId == NotificationAction.NOTIFICATION_KEY.name) notification else null
    }))
  }

  @Test
  fun `an undecided kind is asked about in a balloon, and Always download downloads and remembers`() {
    val chunkId = host.serveJdkChunk("jdk-17", "abc")
    host.jdkSuggestions += host.jdkSuggestion("jdk-17", "abc")
    service<SharedIndexDownloadService>().rescanNow(host.project)
    host.awaitDownloads()
    // With the kind still undecided, the rescan asks instead of downloading, so nothing is
    // attached yet.
    assertTrue(host.attachedChunks().isEmpty())

    val balloon = balloon()
    assertEquals("Shared indexes are available for JDK. Download them to speed up indexing?", balloon.content)
    assertEquals(listOf("Always download", "Download once", "Don't show again", "Configure..."), balloon.actions.map { it.templateText })
    // the same question is not asked twice while the balloon is up
    host.project.service<IndexDownloadConsentService>().askForMoreDownloads(host.jdkSuggestions, host.project)
    assertSame(balloon, balloon())

    balloon.click("Always download")
    host.awaitDownloads()
    // Answering expires the balloon, and the ALLOWED decision is kept for later rescans.
    assertTrue(balloon.isExpired)
    assertEquals(listOf(chunkId), host.attachedChunks())
    assertEquals(IndexDownloadConsentDecision.ALLOWED, service<SharedIndexDownloadService>().getConsentDecision("jdk"))
  }

  @Test
  fun `Download once downloads without deciding, Don't show again denies, stable smart mode hides the balloon`() {
    val chunkIds = listOf(host.serveJdkChunk("jdk-11", "ghi"), host.serveJdkChunk("jdk-15", "mno"))
    // two JDKs share the consent key: both are downloaded
    host.project.service<IndexDownloadConsentService>()
      .askForMoreDownloads(listOf(host.jdkSuggestion("jdk-11", "ghi"), host.jdkSuggestion("jdk-15", "mno")), host.project)
    // Stable smart mode hides the balloon, but it stays in the shown list and can still be clicked
    // below.
    host.project.messageBus.syncPublisher(shadeIndexDumbModeTrackerTopic).onStableSmartModeDetected()
    // Flushes the event queue so that whatever the listener posted there has run before
    // isBalloonHidden is read.
    SwingUtilities.invokeAndWait {}
    assertTrue(balloon().isBalloonHidden)
    balloon().click("Download once")
    host.awaitDownloads()
    assertEquals(chunkIds.toSet(), host.attachedChunks().toSet())
    // Download once fetches both JDKs but leaves the jdk decision UNKNOWN.
    assertEquals(IndexDownloadConsentDecision.UNKNOWN, service<SharedIndexDownloadConsentStore>().decisionFor(IndexDownloadConsentDecisionKey("jdk"), host.project))

    host.project.service<IndexDownloadConsentService>().askForMoreDownloads(listOf(host.jdkSuggestion("jdk-8", "jkl")), host.project)
    // balloon() finding exactly one notification here shows that the answered balloon has left the
    // shown list.
    balloon().click("Don't show again")
    assertEquals(IndexDownloadConsentDecision.DENIED, service<SharedIndexDownloadService>().getConsentDecision("jdk"))
    host.project.service<IndexDownloadConsentService>().askForMoreDownloads(listOf(host.jdkSuggestion("jdk-8", "jkl")), host.project)
    // Once the decision is DENIED, asking again shows no balloon at all.
    assertTrue(Notifications.Bus.shown.none { it.groupId == "Download Shared Index" })
  }

  @Test
  fun `the settings page edits the JDK consent and a change rescans`() {
    val chunkId = host.serveJdkChunk("jdk-17", "abc")
    host.jdkSuggestions += host.jdkSuggestion("jdk-17", "abc")
    val page = SharedIndexConfigurable(host.project)
    assertEquals("Shared Indexes", page.getDisplayName())
    // findAll walks the whole component tree, so the page must hold exactly one ComboBox, the JDK
    // consent selector.
    val comboBox = findAll(page.createComponent()).filterIsInstance<ComboBox<*>>().single()
    assertEquals(IndexDownloadConsentDecision.UNKNOWN, comboBox.selectedItem)
    assertFalse(page.isModified())

    comboBox.selectedItem = IndexDownloadConsentDecision.ALLOWED
    assertTrue(page.isModified())
    // apply stores the selected decision and starts a rescan, which the wait below lets finish.
    page.apply()
    host.awaitDownloads()
    assertEquals(IndexDownloadConsentDecision.ALLOWED, service<SharedIndexDownloadService>().getConsentDecision("jdk"))
    assertEquals(listOf(chunkId), host.attachedChunks())
    assertFalse(page.isModified())
    assertFalse(page.isProjectLevel())
    assertEquals(listOf(SharedIndexSuggesterConfigurable.EP_NAME), page.getDependencies().toList())
    page.disposeUIResources()
  }

  // Walks depth-first, listing the component itself before its children; components that are not
  // containers end the recursion.
  private fun findAll(c: java.awt.Component): List<java.awt.Component> =
    listOf(c) + ((c as? Container)?.components?.flatMap { findAll(it) } ?: emptyList())
}
