// Stand-in for the IDE platform's indexing history listener (an application topic) and the histories the engine tells it
// after a project's scanning or dumb indexing pass: whether it was interrupted, how long it took (ns), and its files
// counted per file provider
package com.intellij.util.indexing.diagnostic

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface ProjectIndexingActivityHistoryListener {
  fun onFinishedScanning(history: ProjectScanningHistory) {}

  fun onFinishedDumbIndexing(history: ProjectDumbIndexingHistory) {}

  companion object {
    @JvmField val TOPIC: Topic<ProjectIndexingActivityHistoryListener> = Topic(ProjectIndexingActivityHistoryListener::class.java)
  }
}

class IndexingTimes(val wasInterrupted: Boolean, val totalUpdatingTime: Long)

class ProjectScanningHistory(val project: Project, val times: IndexingTimes, val scanningStatistics: List<ScanningStatistics>) {
  class ScanningStatistics(val numberOfFilesForIndexing: Int, val numberOfFilesFullyIndexedByInfrastructureExtensions: Int)
}

class ProjectDumbIndexingHistory(val project: Project, val times: IndexingTimes, val providerStatistics: List<ProviderStatistics>) {
  class ProviderStatistics(val totalNumberOfIndexedFiles: Int, val totalNumberOfFilesFullyIndexedByExtensions: Int)
}
