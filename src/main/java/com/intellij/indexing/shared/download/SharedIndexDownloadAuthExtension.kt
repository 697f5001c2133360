/*
 * Contract that SharedIndexAuthHolder calls for each URL under an extension's base.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.progress.ProgressIndicator

/** Gives the headers that authorize requests to an index server. */
interface SharedIndexDownloadAuthExtension {
  fun resolveHeaders(url: String, indicator: ProgressIndicator): Map<String, String>
}
