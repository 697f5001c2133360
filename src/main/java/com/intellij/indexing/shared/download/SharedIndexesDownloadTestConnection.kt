/*
 * One application-wide cache of test results, keyed by the URL together with the exact header map.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.ConcurrentHashMap

/** Tells whether an index server answers a URL with the given headers; answers may be reused. */
@Service
class SharedIndexesDownloadTestConnection {
  private val results = ConcurrentHashMap<Pair<String, Map<String, String>>, Boolean>()

  fun testConnection(url: String, headers: Map<String, String>, useCache: Boolean, indicator: ProgressIndicator): Boolean {
    val key = url to headers
    // With useCache false the server is asked again, and the new answer overwrites the stored one.
    // A stored false is reused just like a stored true.
    if (useCache) results[key]?.let { return it }
    return SharedIndexDownloadJson.testConnection(url, headers, indicator).also { results[key] = it }
  }
}
