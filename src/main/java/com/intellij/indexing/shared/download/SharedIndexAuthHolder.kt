/*
 * Service that matches request URLs to registered auth extensions by base URL prefix and merges
 * their headers.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.CopyOnWriteArrayList

/** The auth extensions of the configured index servers, each for the URLs under its base URL. */
@Service
class SharedIndexAuthHolder {
  private val extensions = CopyOnWriteArrayList<Pair<String, SharedIndexDownloadAuthExtension>>()

  fun register(baseUrl: String, extension: SharedIndexDownloadAuthExtension) {
    // Trailing slashes are dropped, so s/a/ and s/a match the same URLs.
    extensions += baseUrl.trimEnd('/') to extension
  }

  fun resolveHeaders(url: String, request: SharedIndexLookupRequest, indicator: ProgressIndicator): Map<String, String> {
    val headers = LinkedHashMap<String, String>()
    for ((base, extension) in extensions) {
      // The boundary at / keeps base s/a from matching s/ab/x; when several bases match, a later
      // registration overwrites equal header names.
      if (url == base || url.startsWith("$base/")) headers += extension.resolveHeaders(url, indicator)
    }
    return headers
  }
}
