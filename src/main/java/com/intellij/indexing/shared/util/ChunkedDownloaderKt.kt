package com.intellij.indexing.shared.util

import com.intellij.util.io.HttpRequests

/**
 * Checks whether the server accepts byte range requests for [url] and reports [expectedSize] as the content length.
 */
internal fun rangeAllowed(url: String, headers: Map<String, String>, expectedSize: Long): Boolean {
  return HttpRequests
    .head(url)
    .productNameAsUserAgent()
    .tuner { headers.forEach { (k, v) -> it.addRequestProperty(k, v) } }
    .connect {
      "bytes" == it.connection.getHeaderField("Accept-Ranges")
      && expectedSize == it.connection.getHeaderFieldLong("Content-Length", 0)
    }
}
