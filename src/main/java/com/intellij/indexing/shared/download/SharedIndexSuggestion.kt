/*
 * Suggestions come from SharedIndexSuggester. Each carries its id, texts for the log and the
 * consent notification, and its consent key, and it only becomes a lookup request when
 * resolveRequest is called with a progress indicator.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.progress.ProgressIndicator

/** A shared index that could be downloaded for a project; [resolveRequest] tells where to look it up (null: nowhere). */
interface SharedIndexSuggestion {
  val sharedIndexId: SharedIndexId

  val sharedIndexDownloadedPresentableText: String

  val sharedIndexConsentNotificationKindPresentableText: String

  /** The consent its download needs: by default the one of its kind. */
  val consentKey: IndexDownloadConsentDecisionKey get() = IndexDownloadConsentDecisionKey(sharedIndexId.kind)

  fun resolveRequest(indicator: ProgressIndicator): SharedIndexLookupRequest?
}
