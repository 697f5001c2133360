/*
 * Checks a token against the params' optional test URL, either inline under a caller's indicator
 * or as a queued background task whose result is posted back to the UI thread; a missing test URL
 * always counts as success.
 */
package com.intellij.indexing.shared.download.permanentToken

import com.intellij.indexing.shared.download.SharedIndexesDownloadTestConnection
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.progress.withPushPop

/**
 * Any Throwable, including cancellation, becomes false, so callers only ever see a Boolean.
 */
fun PermanentTokenEnsureParams.testConnection(
  token: String,
  useCache: Boolean,
  indicator: ProgressIndicator,
): Boolean = try {
  val testUrl1 = this.testUrl ?: return true
  // withPushPop restores the indicator's earlier texts once the check returns.
  indicator.withPushPop {
    indicator.text = SharedIndexesBundle.message("progress.title.permanent.auth.testing")
    indicator.text2 = SharedIndexesBundle.message("progress.message.permanent.auth.testing", testUrl1)
    service<SharedIndexesDownloadTestConnection>().testConnection(testUrl1, tokenToHeaders(token), useCache, indicator)
  }
}
catch (_: Throwable) {
  false
}


fun PermanentTokenEnsureParams.testConnectionUnderProgress(
  token: String,
  onResult: (Boolean) -> Unit,
) {
  if (testUrl == null) {
    // Success is still posted through invokeLater, so onResult runs later on the UI thread in both
    // branches.
    ApplicationManager.getApplication().invokeLater({ onResult(true) }, ModalityState.defaultModalityState())
    return
  }
  object : Task.Backgroundable(null, SharedIndexesBundle.message("progress.title.permanent.auth.testing")) {
    override fun run(indicator: ProgressIndicator) {
      // The cache is bypassed here, so the token is really checked against the server.
      val result = testConnection(token, false, indicator)
      ApplicationManager.getApplication().invokeLater({ onResult(result) }, ModalityState.defaultModalityState())
    }
  }.queue()
}
