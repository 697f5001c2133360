/*
 * Checks the indexing-history listener. The listener is subscribed to
 * ProjectIndexingActivityHistoryListener.TOPIC on each test's application bus. After a finished
 * dumb indexing pass, it posts a notification giving the share of files from shared indexes and
 * the time they saved. After a scanning pass, it stays silent. Shown notifications are cleared
 * when the application is built, so single() and isEmpty() see only the current test's
 * notifications.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.notification.Notifications
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.util.indexing.diagnostic.IndexingTimes
import com.intellij.util.indexing.diagnostic.ProjectDumbIndexingHistory
import com.intellij.util.indexing.diagnostic.ProjectIndexingActivityHistoryListener
import com.intellij.util.indexing.diagnostic.ProjectScanningHistory
import java.util.concurrent.TimeUnit
import kotlin.test.*

class SharedIndexProjectIndexingHistoryListenerTest {
  private val app = ApplicationImpl(isUnitTestMode = true).also {
    // The connection is owned by the application, so disposing the application in tearDown also
    // ends the subscription.
    it.messageBus.connect(it).subscribe(ProjectIndexingActivityHistoryListener.TOPIC, SharedIndexProjectIndexingHistoryListener())
    Notifications.Bus.shown.clear()
  }
  private val project = ProjectImpl("demo", "/tmp/demo")
  // A pass whose total updating time is one minute, shared by both tests.
  private val minute = IndexingTimes(wasInterrupted = false, totalUpdatingTime = TimeUnit.MINUTES.toNanos(1))

  @AfterTest
  fun tearDown() = Disposer.dispose(app)

  @Test
  fun `a dumb indexing pass that shared indexes shortened is told with the time they saved`() {
    // Provider statistics of 400 files, 100 of them from shared indexes.
    app.messageBus.syncPublisher(ProjectIndexingActivityHistoryListener.TOPIC)
      .onFinishedDumbIndexing(ProjectDumbIndexingHistory(project, minute, listOf(ProjectDumbIndexingHistory.ProviderStatistics(400, 100))))

    // Worked numbers: 100 / 400 = 25%. The 60 s were spent on the other 300 files, so 100 files
    // would have taken about 60 × 100 / 300 = 20 s.
    assertEquals("Indexing took 1 m: 100 of 400 files (25%) came from shared indexes, which saved about 20 s",
                 Notifications.Bus.shown.single().content)
  }

  @Test
  fun `a scanning pass whose files came mostly from indexing is not told`() {
    // Statistics of 500 and 100, which the test name describes as files that came mostly from
    // indexing, must produce no notification.
    app.messageBus.syncPublisher(ProjectIndexingActivityHistoryListener.TOPIC)
      .onFinishedScanning(ProjectScanningHistory(project, minute, listOf(ProjectScanningHistory.ScanningStatistics(500, 100))))

    assertTrue(Notifications.Bus.shown.isEmpty())
  }
}
