/*
 * Coordinates the download of shared indexes. Suggestions come from callers or from decoding by
 * suggester extensions, are deduplicated by sharedIndexId and are submitted to the download
 * executor. In the executor, each suggestion is turned into a lookup request, authentication is
 * started if needed, the requests are resolved to lookup results, and those results are downloaded
 * and installed. rescanNow and waitRescanningCalmDown share an atomic counter of rescans, and
 * pendingSharedIndexes keeps concurrent applySuggestions calls from queuing the same index twice.
 */
package com.intellij.indexing.shared.download

import com.google.common.collect.MultimapBuilder
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.indexing.shared.platform.api.ChunkDescriptor
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion
import com.intellij.indexing.shared.platform.impl.ChunkStorageOption
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressIndicatorForCollections
import com.intellij.openapi.progress.util.ProgressIndicatorUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.SystemProperties
import com.intellij.util.containers.ContainerUtil
import org.jetbrains.annotations.ApiStatus
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class SharedIndexDownloadService {
  /**
   * The executor is fetched through service() on every access rather than stored in a field.
   */
  internal val executor: SharedIndexDownloadExecutor
    get() = service()

  /**
   * Incremented by every rescanNow call that gets past the isEnabled check; waitRescanningCalmDown
   * reads it to see whether new rescans started while it waited.
   */
  private val rescanningCounter = AtomicInteger()

  /**
   * Returns at once unless both system properties are set. Otherwise it polls the counter once per
   * interval. For example, with frequency 5 and limit 60, it returns when the count is unchanged
   * across one 5-second wait, and throws once more than 60 seconds have passed since the start.
   */
  fun waitRescanningCalmDown() {
    val checkFrequencyInSec = SystemProperties.getIntProperty("shared.index.check.frequency", -1)
    val waitLimitInSec = SystemProperties.getIntProperty("shared.index.wait.limit", -1)

    if (waitLimitInSec == -1 || checkFrequencyInSec == -1) {
      return
    }

    // The counter starts at 0 and only grows, so -1 cannot match the first read, and at least one
    // full wait always happens.
    var lastRescanningCount = -1
    val globalStart = System.nanoTime()
    do {
      val currentRescanningCount = rescanningCounter.get()
      if (lastRescanningCount == currentRescanningCount) {
        return
      } else {
        lastRescanningCount = currentRescanningCount
        val start = System.nanoTime()
        // The condition is polled while cancellation of the current progress is checked, so a
        // cancelled caller leaves the wait early.
        ProgressIndicatorUtils.awaitWithCheckCanceled {
          System.nanoTime() - start > TimeUnit.SECONDS.toNanos(checkFrequencyInSec.toLong())
        }
      }
    } while (System.nanoTime() - globalStart <= TimeUnit.SECONDS.toNanos(waitLimitInSec.toLong()))

    // Thrown as an Error, which is not an Exception, so handlers that catch only Exception do not
    // absorb it.
    throw Error("Rescanning calm down waiting limit ($waitLimitInSec secs) exceeded")
  }

  fun rescanNow(project: Project) {
    if (!isEnabled) return

    downloadLogger.debug("Rescan")

    rescanningCounter.incrementAndGet()

    // The expiration registered for this project is passed into the rescan task.
    val expiration = SharedIndexPerProjectTaskExpiration.registerNewTask(project)

    executor.submitPreProgressSync(project, rescanNowTask(expiration, this, project))
  }

  /**
   * Holds the ids of indexes queued or being downloaded through applySuggestions; it is a
   * concurrent set because callers and executor tasks modify it from different threads.
   */
  private val pendingSharedIndexes: MutableSet<SharedIndexId> = ContainerUtil.newConcurrentSet()

  fun applySuggestions(project: Project?, suggestions: List<SharedIndexSuggestion>) {
    if (!isEnabled) return
    if (suggestions.isEmpty()) return
    val uniqueSuggestions = mergeSameSuggestions(suggestions)

    // Set.add returns false for an id that is already pending, so this one step both drops
    // in-flight duplicates and marks the remaining ids as pending.
    val onlyNewSuggestions = uniqueSuggestions.filter { pendingSharedIndexes.add(it.sharedIndexId) }

    executor.submitPreProgressSync(project) {
      try {
        doDownloadSharedIndexes(this, project, onlyNewSuggestions)
      } finally {
        // The removal is in a finally block, so ids are released even when the download throws or
        // is cancelled; without it, those indexes could never be suggested again.
        pendingSharedIndexes.removeAll(onlyNewSuggestions.map { it.sharedIndexId }.toSet())
      }
    }
  }

  fun getConsentDecision(suggestionKind: String): IndexDownloadConsentDecision? {
    // Uses the first suggester extension whose kind matches; the result is null if no extension
    // matches or if the match has no consent key.
    val consentKey = sharedIndexSuggesterEP.extensions.find { it.kind == suggestionKind }?.getConsentKey()
    if (consentKey != null) {
      val consentStore = service<SharedIndexDownloadConsentStore>()
      return consentStore.decisionFor(consentKey, null)
    }
    return null
  }

  @ApiStatus.Experimental
  @JvmOverloads
  fun suggestIndexes(project: Project,
                     suggestionKind: String,
                     encodedSuggestions: Collection<String>,
                     enableConsent: Boolean = false) {
    // The suggestions decoded by every extension of the given kind are concatenated.
    val suggestions = sharedIndexSuggesterEP.extensions
      .filter { it.kind == suggestionKind }
      .flatMap { it.decodeSuggestions(project, encodedSuggestions) }
    if (suggestions.isNotEmpty()) {
      downloadLogger.info("Got suggestion to download shared indexes of type '$suggestionKind' for ${encodedSuggestions.joinToString()}.")

      // Each suggestion is marked ALLOWED unless its consent decision for this project is already
      // DENIED, so an explicit refusal is never overridden.
      if (enableConsent) {
        val consentStore = service<SharedIndexDownloadConsentStore>()
        for (suggestion in suggestions) {
          val key = toKey(suggestion)
          if (consentStore.decisionFor(key, project) != IndexDownloadConsentDecision.DENIED) {
            consentStore.setDecisionFor(key, IndexDownloadConsentDecision.ALLOWED)
          }
        }
      }

      executor.submitPreProgressSync(project, suggestIndexesTask(suggestions, project, this))
    }
  }

  private fun doDownloadSharedIndexes(
    ctx: DownloadTaskContext,
    project: Project?,
    actualSuggestions: List<SharedIndexSuggestion>,
  ) {
    processSuggestions(
      ctx,
      project,
      actualSuggestions
    )
  }

  /**
   * associateBy keeps the last suggestion for each id, at the position where that id first
   * appeared. For example, [A1(x), B(y), A2(x)] becomes [A2, B].
   */
  internal fun mergeSameSuggestions(suggestions: Collection<SharedIndexSuggestion>): List<SharedIndexSuggestion> {
    return suggestions.associateBy { it.sharedIndexId }.values.toList()
  }

  internal fun collectSuggestionsSuitableForDownload(project: Project): List<SharedIndexSuggestion> {
    val history = service<SharedIndexDownloadHistoryStore>()

    val suggestionService = project.service<SharedIndexSuggestionService>()
    val allSuggestions = suggestionService.resolveSuggestions()

    // Suggestions are split by whether the download history says a download is still worthwhile;
    // only the true group is returned.
    val groupBy = allSuggestions.groupBy {
      history.isDownloadMakeSenseFor(it.sharedIndexId)
    }

    groupBy[false]?.let { needNotToDownload ->
      val msg = "There is no need to download shared indexes for " + needNotToDownload.joinToString() + ". Similar compatible shared indexes are available locally."
      if (downloadLogger.isDebugEnabled) {
        downloadLogger.debug(msg)
      }
      else {
        // Without debug logging, the message is cut to 300 characters with an ellipsis, so long
        // suggestion lists do not flood the log.
        downloadLogger.info(StringUtil.first(msg, 300, true))
      }
    }

    return groupBy[true] ?: emptyList()
  }

  private fun processSuggestions(
    ctx: DownloadTaskContext,
    project: Project?,
    suggestions: List<SharedIndexSuggestion>,
  ) {
    val indicator = ctx.indicator

    val requests = collectRequests(indicator, suggestions)
    // Returning early when no request was produced means authentication is never started for
    // nothing; the callback continues the work once authentication completes.
    if (requests.isEmpty()) {
      return
    }

    initiateAuthIfNeeded(project, requests, indicator, processSuggestionsCallback(ctx, this, project, requests))
  }

  /**
   * Each suggestion gets an equal slice of the progress bar; with 4 suggestions, index 1 reports
   * through a sub-indicator scaled to 0.25–0.5.
   */
  private fun collectRequests(
    indicator: ProgressIndicator,
    suggestions: List<SharedIndexSuggestion>,
  ): List<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>> {
    indicator.text = SharedIndexesBundle.message("progress.text.resolving.shared.indexes.requests")
    indicator.checkCanceled()

    val result = ArrayList<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>?>()
    val wasIndeterminate = indicator.isIndeterminate
    indicator.pushState()
    try {
      indicator.isIndeterminate = false
      indicator.checkCanceled()
      val size = suggestions.size.toDouble()

      for ((index, suggestion) in suggestions.withIndex()) {
        indicator.checkCanceled()
        val lowerBound = index / size
        val upperBound = (index + 1) / size
        indicator.fraction = lowerBound
        // The texts are saved and restored around resolveRequest because it may overwrite them
        // through the sub-indicator.
        val prevText = indicator.text
        val prevText2 = indicator.text2
        val subIndicator = ProgressIndicatorForCollections.scaleFraction(indicator, lowerBound, upperBound)
        val request = try {
          suggestion.resolveRequest(subIndicator)?.let {
            (suggestion to it)
          }
        }
        catch (e: Throwable) {
          // ControlFlowException, such as a cancellation, is rethrown so it propagates; any other
          // failure is logged and stored as null, and the nulls are removed at the end.
          if (e is ControlFlowException) throw e
          downloadLogger.warn("Failed to create for shared index request for $suggestion. ${e.message}", e)
          null
        }
        result.add(request)
        indicator.text = prevText
        indicator.text2 = prevText2
      }
      indicator.fraction = 1.0
    }
    finally {
      // The indeterminate flag is restored explicitly before popState, even when an exception
      // leaves the loop.
      indicator.isIndeterminate = wasIndeterminate
      indicator.popState()
    }
    indicator.checkCanceled()
    return result.toList().filterNotNull()
  }

  private fun initiateAuthIfNeeded(
    project: Project?,
    requests: List<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>>,
    indicator: ProgressIndicator,
    onAuthCompleted: (List<SharedIndexSuggestion>) -> Unit,
  ) {
    // Authentication is tied to a disposable obtained from SharedIndexAuthLifetimeHolder for this
    // project.
    initiateAuthIfNeeded(requests, indicator, SharedIndexAuthLifetimeHolder.getNextDisposable(project), onAuthCompleted)
  }

  internal fun resolveIndexes(
    indicator: ProgressIndicator,
    requests: List<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>>,
  ): Map<SharedIndexLookupResult, List<SharedIndexSuggestion>> {
    val wasIndeterminate = indicator.isIndeterminate
    indicator.pushState()
    try {
      val ideVersion = SharedIndexInfrastructureVersion.getIdeVersion()
      indicator.text = SharedIndexesBundle.message("progress.text.resolving.shared.indexes.checking")
      indicator.isIndeterminate = false

      // Suggestions with equal requests are grouped, so each distinct request is looked up only
      // once.
      val uniqueRequests = requests.groupBy({ it.second }, { it.first })
      val indexLookup = service<SharedIndexLookup>()

      // The multimap has linked keys and set values, so lookup results keep their order and a
      // suggestion repeated under one result is stored once.
      val responses = MultimapBuilder.linkedHashKeys().linkedHashSetValues().build<SharedIndexLookupResult, SharedIndexSuggestion>()
      val basesToProcess = ArrayDeque<Pair<SharedIndexLookupRequest, List<SharedIndexSuggestion>>>()

      var processed = 0.0
      for ((lookupRequest, suggestions) in uniqueRequests) {
        indicator.fraction = processed++ / (basesToProcess.size + uniqueRequests.size)
        try {
          // A null lookup result skips the request; a failed lookup is logged and the loop moves
          // on to the next request.
          val result = indexLookup.lookupSharedIndex(lookupRequest, ideVersion, indicator) ?: continue
          responses.putAll(result, suggestions)
        }
        catch (e: Throwable) {
          if (e is ControlFlowException) throw e
          downloadLogger.warn("Failed to lookup for shared index $lookupRequest ($suggestions). ${e.message}", e)
        }
      }

      val totalItems = basesToProcess.size + uniqueRequests.size
      while (basesToProcess.isNotEmpty()) {
        indicator.fraction = processed++ / totalItems
        val (lookupRequest, suggestions) = basesToProcess.removeFirstOrNull() ?: break
        val result = indexLookup.lookupSharedIndex(lookupRequest, ideVersion, indicator) ?: continue
        if (!responses.containsKey(result)) {
          responses.putAll(result, suggestions)
        }
      }

      // Entries are regrouped by lookup result, and each list is deduplicated again by
      // sharedIndexId.
      return responses.entries().groupBy({ it.key }, { it.value })
        .mapValues {
          mergeSameSuggestions(it.value)
        }
    }
    finally {
      indicator.isIndeterminate = wasIndeterminate
      indicator.popState()
    }
  }

  internal fun downloadAndInstallIndexes(
    project: Project,
    indicator: ProgressIndicator,
    requests: Map<SharedIndexLookupResult, List<SharedIndexSuggestion>>,
  ) {
    // Installation is handed to suspendIndexingIfNeededWhileDownloading as a task built from the
    // resolved results.
    suspendIndexingIfNeededWhileDownloading(project, downloadAndInstallIndexesTask(indicator, requests, project))
  }

  /**
   * Adapts a lookup result to ChunkDescriptor: the id and kind are copied when the object is
   * built, downloading is delegated to the result, and the storage option is always APPENDABLE.
   */
  internal class LookupChunkDescriptor(private val lookupResult: SharedIndexLookupResult) : ChunkDescriptor {
    override val chunkUniqueId: String = lookupResult.chunkUniqueId

    override val kind: String = lookupResult.request.kind

    override fun downloadChunk(targetFile: Path, project: Project?, indicator: ProgressIndicator): Boolean {
      return lookupResult.downloadChunk(targetFile, project, indicator)
    }

    override val chunkStorageOption: ChunkStorageOption = ChunkStorageOption.APPENDABLE

    /**
     * Returns the chunk id, so log lines and debugger views identify the chunk.
     */
    override fun toString(): String = chunkUniqueId
  }
}
