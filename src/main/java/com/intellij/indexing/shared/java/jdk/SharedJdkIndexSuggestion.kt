/*
 * Gives shared index suggestions for JDKs: the interface builds its event-log and
 * consent-notification texts from the message bundle, and the factory function makes one from a
 * downloaded JDK item, an index id and a lookup request.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.SharedIndexId
import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.projectRoots.impl.jdkDownloader.JdkItem

interface SharedJdkIndexSuggestion : SharedIndexSuggestion {
  /**
   * Filled into the downloaded-event message.
   */
  val sdkName: String

  override val sharedIndexDownloadedPresentableText: String
    get() = SharedIndexesBundle.message("eventLog.downloaded.jdk", sdkName)

  override val sharedIndexConsentNotificationKindPresentableText: String
    get() = SharedIndexesBundle.message("notification.consent.content.kind.jdk")
}

/** The suggestion of a JDK the JDK downloader installs: looked up by [request], made from the downloaded [item]. */
internal fun SharedJdkIndexSuggestion(item: JdkItem, id: SharedIndexId, request: JdkIndexLookupRequest): SharedJdkIndexSuggestion =
  object : SharedJdkIndexSuggestion {
    override val sdkName: String = item.suggestedSdkName
    override val sharedIndexId: SharedIndexId = id
    // Ignores the indicator and returns the request captured when the object was built, so
    // resolving does no work.
    override fun resolveRequest(indicator: ProgressIndicator) = request
  }
