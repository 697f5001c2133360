/*
 * Rescan tasks and suggestIndexes tasks run as DownloadTaskContext lambdas and share
 * processByConsent, which splits suggestions by the stored decision. processSuggestionsCallback
 * returns a lambda shaped like initiateAuthIfNeeded's onAuthCompleted. That lambda looks up the
 * authorized requests, then either lets the service install the results or runs
 * downloadAndInstallIndexesTask directly.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.platform.impl.DownloadIndexResult
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project

/**
 * A rescan: the project's suggestions that still make sense are sorted by the user's consent; the allowed ones are
 * downloaded, the undecided ones asked about in a balloon, the denied ones dropped. Nothing happens once a newer
 * rescan of the project [isExpired] this one.
 */
internal fun rescanNowTask(isExpired: () -> Boolean, service: SharedIndexDownloadService, project: Project): DownloadTaskContext.() -> Unit = {
  if (!isExpired()) {
    // Expiry is checked only once, before suggestions are collected. A newer rescan that starts
    // after this point does not stop this one.
    processByConsent(service, project, service.collectSuggestionsSuitableForDownload(project))
  }
}

/** The suggestions given to SharedIndexDownloadService.suggestIndexes, sorted by consent like a rescan's. */
internal fun suggestIndexesTask(suggestions: List<SharedIndexSuggestion>, project: Project, service: SharedIndexDownloadService): DownloadTaskContext.() -> Unit = {
  processByConsent(service, project, suggestions)
}

private fun processByConsent(service: SharedIndexDownloadService, project: Project, suggestions: List<SharedIndexSuggestion>) {
  val consentStore = service<SharedIndexDownloadConsentStore>()
  // Suggestions are grouped by the stored decision of their consent key. For example, with jdk
  // allowed and another kind undecided, the JDK suggestion is downloaded and the other one is
  // asked about.
  val byDecision = suggestions.groupBy { consentStore.decisionFor(toKey(it), project) }
  // The undecided group is handed over before the allowed downloads start. A decision with no
  // suggestions is absent from the map, so nothing is called for it.
  byDecision[IndexDownloadConsentDecision.UNKNOWN]?.let {
    project.service<IndexDownloadConsentService>().askForMoreDownloads(it, project)
  }
  // Any decision other than UNKNOWN and ALLOWED has no branch here, so those suggestions are
  // simply dropped.
  byDecision[IndexDownloadConsentDecision.ALLOWED]?.let {
    service.applySuggestions(project, it)
  }
}

/**
 * After auth: the requests of the authorized suggestions are looked up on the index servers, and the chunks found are
 * downloaded and attached to [project] (only downloaded without one).
 */
internal fun processSuggestionsCallback(
  ctx: DownloadTaskContext,
  service: SharedIndexDownloadService,
  project: Project?,
  requests: List<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>>,
): (List<SharedIndexSuggestion>) -> Unit = { authorized ->
  val indexes = service.resolveIndexes(ctx.indicator, requests.filter { it.first in authorized })
  if (project != null) {
    // With a project, the service installs the results. Without one, the download task is built
    // and run at once on this thread with no project to attach to.
    service.downloadAndInstallIndexes(project, ctx.indicator, indexes)
  }
  else {
    // The trailing call runs the built lambda immediately.
    downloadAndInstallIndexesTask(ctx.indicator, indexes, null)()
  }
}

/** Downloads the chunk of each found index and attaches it to [project]; the suggestions served are kept in the history. */
internal fun downloadAndInstallIndexesTask(
  indicator: ProgressIndicator,
  indexes: Map<SharedIndexLookupResult, List<SharedIndexSuggestion>>,
  project: Project?,
): () -> Unit = {
  val configuration = SharedIndexChunkConfiguration.getInstance()
  val history = service<SharedIndexDownloadHistoryStore>()
  for ((lookupResult, suggestions) in indexes) {
    // Cancellation is checked between chunks, so chunks that were already downloaded stay.
    indicator.checkCanceled()
    val result = configuration.downloadChunk(SharedIndexDownloadService.LookupChunkDescriptor(lookupResult), project, indicator)
    // An index that already exists counts as served too, so its suggestions are also recorded. Any
    // other result records nothing for them.
    if (result == DownloadIndexResult.JUST_DOWNLOADED || result == DownloadIndexResult.ALREADY_EXISTS) {
      suggestions.forEach {
        // One lookup result may serve several suggestions, and each suggestion's id is recorded.
        history.onDownloaded(it.sharedIndexId)
        downloadLogger.info(it.sharedIndexDownloadedPresentableText)
      }
    }
  }
}
