/*
 * Listens for finished project scanning and dumb indexing runs and posts an informational
 * notification estimating how much indexing time was saved by files fully indexed by
 * infrastructure extensions. Both callbacks hand check the project, the interrupted flag and
 * lambdas, so the totals and the duration are computed only when the earlier filters in check have
 * passed. check drops a run if it was interrupted, has fewer than 100 files, took 20 seconds or
 * less, had fewer than 100 extension-indexed files or reached under 20 percent coverage.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.ide.nls.NlsMessages
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.util.indexing.diagnostic.ProjectDumbIndexingHistory
import com.intellij.util.indexing.diagnostic.ProjectIndexingActivityHistoryListener
import com.intellij.util.indexing.diagnostic.ProjectScanningHistory
import java.time.Duration

internal class SharedIndexProjectIndexingHistoryListener : ProjectIndexingActivityHistoryListener {
  override fun onFinishedScanning(history: ProjectScanningHistory) {
    // For scanning, the total counts files queued for indexing plus files the extensions fully
    // indexed, so the percentage is taken over both.
    check(
      history.project,
      history.times.wasInterrupted,
      { history.scanningStatistics.sumOf { it.numberOfFilesForIndexing + it.numberOfFilesFullyIndexedByInfrastructureExtensions } },
      { history.times.totalUpdatingTime },
      { history.scanningStatistics.sumOf { it.numberOfFilesFullyIndexedByInfrastructureExtensions } },
    )
  }

  override fun onFinishedDumbIndexing(history: ProjectDumbIndexingHistory) {
    // For dumb indexing, the per-provider indexed-file totals give the overall count.
    check(
      history.project,
      history.times.wasInterrupted,
      { history.providerStatistics.sumOf { it.totalNumberOfIndexedFiles } },
      { history.times.totalUpdatingTime },
      { history.providerStatistics.sumOf { it.totalNumberOfFilesFullyIndexedByExtensions } },
    )
  }

  fun check(
    project: Project,
    wasInterrupted: Boolean,
    totalNumberOfIndexedFilesProvider: () -> Int,
    indexingDurationProvider: () -> Long,
    totalNumberOfFilesFullyIndexedByInfrastructureExtensionsProvider: () -> Int,
  ) {
    // pre-checks to avoid checking files for irrelevant projects

    if (wasInterrupted) return

    val totalNumberOfIndexedFiles = totalNumberOfIndexedFilesProvider()
    if (totalNumberOfIndexedFiles < 100) return // probably, it is not a real project

    // The provider yields nanoseconds; the millisecond value is used both for the threshold and
    // for formatting.
    val indexingDuration = Duration.ofNanos(indexingDurationProvider()).toMillis()
    if (indexingDuration <= Duration.ofSeconds(20).toMillis()) return // indexing was not long enough to bother about it

    val totalNumberOfFilesFullyIndexedByInfrastructureExtensions = totalNumberOfFilesFullyIndexedByInfrastructureExtensionsProvider()
    if (totalNumberOfFilesFullyIndexedByInfrastructureExtensions < 100) return // such a small number of files processed does not warrant notification

    // Integer truncation applies, so 400 of 1000 files gives 40, while 199 of 1000 gives 19 and is
    // dropped.
    val percentage = (totalNumberOfFilesFullyIndexedByInfrastructureExtensions.toDouble() / totalNumberOfIndexedFiles * 100).toInt()
    if (percentage < 20) return // project only marginally benefited from shared indexes

    // TODO: do we need more reliable filters to avoid showing notification to the uses who don't need it?

    val usualIndexingSpeed = (totalNumberOfIndexedFiles - totalNumberOfFilesFullyIndexedByInfrastructureExtensions).toDouble() / indexingDuration.toDouble()
    // The speed is in files per millisecond, taken only from files the extensions did not cover,
    // so the saved time is in milliseconds: 600 files over 30000 ms is 0.02 files/ms, and 400
    // extension files then save 20000 ms.
    val savedTime = totalNumberOfFilesFullyIndexedByInfrastructureExtensions / usualIndexingSpeed

    val messageText = SharedIndexesBundle.message(
      "eventLog.indexing.completed",
      NlsMessages.formatDurationApproximate(indexingDuration),
      totalNumberOfFilesFullyIndexedByInfrastructureExtensions,
      totalNumberOfIndexedFiles,
      percentage,
      NlsMessages.formatDurationApproximate(savedTime.toLong()),
    )

    NotificationGroupManager.getInstance().getNotificationGroup("Shared Indexing Log").createNotification(messageText, NotificationType.INFORMATION).notify(project)
  }

}
