/*
 * Requests are grouped by base URL, so each server's headers are resolved once, with the first
 * request of its group as the sample. Authorization runs on the caller's thread under the
 * indicator, and only after that is the callback invoked.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.Disposer

/**
 * Makes sure each index server the requests go to can authorize them (its auth extensions give their headers), then
 * hands the suggestions whose server did on; those of a server that failed are dropped. Nothing is handed on once
 * [lifetime] is disposed.
 */
internal fun initiateAuthIfNeeded(
  requests: List<Pair<SharedIndexSuggestion, SharedIndexLookupRequest>>,
  indicator: ProgressIndicator,
  lifetime: Disposable,
  onAuthCompleted: (List<SharedIndexSuggestion>) -> Unit,
) {
  val authHolder = service<SharedIndexAuthHolder>()
  // Example: three requests, two on server A and one on server B, make two resolveHeaders calls.
  // If B throws, only A's two suggestions are passed on.
  val authorized = requests.groupBy { it.second.baseUrl() }.flatMap { (baseUrl, group) ->
    indicator.checkCanceled()
    try {
      authHolder.resolveHeaders(baseUrl, group.first().second, indicator)
      group.map { it.first }
    }
    catch (e: Throwable) {
      // Cancellation is rethrown rather than counted as a failed server.
      if (e is ControlFlowException) throw e
      downloadLogger.warn("Cannot authorize at $baseUrl: ${e.message}")
      emptyList()
    }
  }
  // The check comes after the slow authorization work, so an owner that was disposed during it
  // never gets the callback.
  if (Disposer.isDisposed(lifetime)) return
  onAuthCompleted(authorized)
}
