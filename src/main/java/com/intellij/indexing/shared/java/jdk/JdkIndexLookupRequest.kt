/*
 * The request carries a JDK's display name, its optional content hash and its version aliases. The
 * server URL is read from the registry on each access, so a changed setting applies to the next
 * lookup.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexLookupRequest
import com.intellij.openapi.util.registry.Registry

/**
 * A lookup of the shared indexes of a JDK: the index list `<base>/jdk/<hash>.json.xz` of its content hash (see
 * JdkSupport.computeJdkFingerprint), then those of the aliases of its version.
 */
data class JdkIndexLookupRequest(val name: String?, val hash: String? = null, val aliases: List<String>) : SharedIndexLookupRequest() {
  override val kind: String get() = "jdk"
  /**
   * The display name falls back from name to the first alias, then to the hash, then to the
   * literal JDK.
   */
  override val presentableChunkName: String get() = name ?: aliases.firstOrNull() ?: hash ?: "JDK"

  override fun baseUrl(): String = baseJdkUrl

  /**
   * Example: hash h with aliases jdk-17.0.2 and jdk-17 gives three URLs, with the hash's URL
   * first. A hash equal to an alias is asked for only once.
   */
  override fun indexUrls(): List<String> = (listOfNotNull(hash) + aliases).distinct().map { "$baseJdkUrl/$it.json.xz" }

  companion object {
    @JvmField
    val decisionKey: IndexDownloadConsentDecisionKey = IndexDownloadConsentDecisionKey("jdk")

    /** Under the index server's URL, registry key `shared.indexes.url`. */
    val baseJdkUrl: String get() = Registry.get("shared.indexes.url").asString().trimEnd('/') + "/jdk"
  }
}
