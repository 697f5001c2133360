package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.indexing.shared.message.SharedIndexesBundle

interface SharedJdkIndexSuggestion : SharedIndexSuggestion {
  val sdkName: String

  /**
   * Both texts are localized through the bundle; the downloaded message inserts the SDK name.
   */
  override val sharedIndexDownloadedPresentableText: String
    get() = SharedIndexesBundle.message("eventLog.downloaded.jdk", sdkName)

  override val sharedIndexConsentNotificationKindPresentableText: String
    get() = SharedIndexesBundle.message("notification.consent.content.kind.jdk")
}
